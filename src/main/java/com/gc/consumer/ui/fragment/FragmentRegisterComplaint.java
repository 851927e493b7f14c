/*
 * Shows a complaint form, fills its dropdowns from the server and posts the completed form as a
 * new complaint. Each request goes through apiCall with this fragment as listener, and onSuccess
 * routes each reply by its request path into the matching list and spinner adapter. The product
 * reply starts the saved-equipment request. Choosing a product asks for that product's models and
 * narrows the saved equipment to it. Picking a saved equipment copies its details into the form
 * and locks those fields, and the submit button runs isDataValid before proceedNext sends the
 * complaint.
 */
package com.gc.consumer.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.model.response.CallCategoryModel;
import com.gc.consumer.model.response.ComplaintStatusType;
import com.gc.consumer.model.response.EquipmentList;
import com.gc.consumer.model.response.ModelList;
import com.gc.consumer.model.response.ProductlList;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.Cryptography_Android;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRegisterComplaint extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initViews and the equipment methods look up their views through
     * it, so it must be set before either runs.
     */
    public View fragmentView;
    public EditText edtMobile, edtSerielNumber, edtPincode, edtRemark, edtCarPower;
    public EditText edtRequestDescription;
    public Spinner spinnerModel, spinnerDefectType, spinnerProduct, spinnerCallCategory;

    public Button btnAddProduct, buttonSubmit;
    /**
     * These lists back the spinners, so a spinner's selected position is used directly as an index
     * into its list in proceedNext and the selection listeners.
     */
    public ArrayList<ComplaintStatusType> arrComplaintStatus;
    public ArrayList<ModelList> arrModelList;
    /**
     * Holds every saved equipment for all products; setMyEquipmentdata copies the ones for the
     * chosen product into arrayList.
     */
    public ArrayList<EquipmentList> arrEquipments;
    public ArrayList<ProductlList> arrProductList;
    public ArrayList<CallCategoryModel> arrCallCategory;

    public Spinner spinnerEuipment;
    /**
     * Holds the chosen product's id, not its spinner position, so the GetProductModels fallback in
     * onSuccess can request models for the same product.
     */
    public int selectedProduct = 0;

    /**
     * Backs spinnerEuipment: the chosen product's saved equipment with a placeholder at index 0,
     * so spinner position 2 is the second matching equipment.
     */
    public ArrayList<EquipmentList> arrayList = new ArrayList<>();

    /**
     * Binds the views, wires the listeners and sends the three initial list requests; the replies
     * arrive later through onSuccess.
     */
    private void initViews() {

        edtRequestDescription = fragmentView.findViewById(R.id.edtRequestDescription);
        edtCarPower = fragmentView.findViewById(R.id.edtPowerCarNo);
        edtSerielNumber = fragmentView.findViewById(R.id.edtSerielNumber);
        edtRemark = fragmentView.findViewById(R.id.edtRemark);
        edtMobile = fragmentView.findViewById(R.id.edtMobile);
        edtPincode = fragmentView.findViewById(R.id.edtPincode);
        buttonSubmit = fragmentView.findViewById(R.id.btnSubmit);
        btnAddProduct = fragmentView.findViewById(R.id.btnAddProduct);
        spinnerModel = fragmentView.findViewById(R.id.spinner_model);
        spinnerProduct = fragmentView.findViewById(R.id.spinner_product);
        spinnerDefectType = fragmentView.findViewById(R.id.spinner_defectType);
        spinnerEuipment = fragmentView.findViewById(R.id.spinner_euipment);
        spinnerCallCategory = fragmentView.findViewById(R.id.spinner_call_category);

        buttonSubmit.setOnClickListener(this);
        btnAddProduct.setOnClickListener(this);

        // The lists are created empty before any request goes out, because the list replies append
        // into them rather than replacing them.
        arrComplaintStatus = new ArrayList<>();
        arrModelList = new ArrayList<>();
        arrProductList = new ArrayList<>();
        arrCallCategory = new ArrayList<>();
        arrEquipments = new ArrayList<>();

        // setMyEquipmentdata reads the selected product from arrProductList, so the equipment
        // is requested once the product list is filled.
        getComplaintStatusType();
        getProduct();
        getCallCategory();

        // Picking a product asks for its models and offers only its saved equipment.
        spinnerProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the product id for position i; the spinner's adapter wraps
                // arrProductList, so the two share indexes.
                selectedProduct = arrProductList.get(i).getId();
                getMappedModel(selectedProduct);
                setMyEquipmentdata();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Position 0 is the placeholder added by setMyEquipmentdata; any other position is a real
        // saved equipment.
        spinnerEuipment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setDataAccordingEquipment(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Checks run in order. The first one that fails shows its toast and returns false. Only
     * lengths are tested: a 10-character mobile number and a 5-character pincode pass. Remark and
     * car power are never checked. Last, the product, call category and defect type lists must
     * have loaded, as proceedNext reads them.
     */
    private boolean isDataValid() {
        // Stays false unless every branch above the final else is passed.
        boolean isValid = false;
        if (edtRequestDescription.getText().toString().length() == 0) {
            ToastUtils.showToast(getActivity(), getString(R.string.enter_request_desc));

        } else if (edtMobile.getText().toString().length() == 0) {
            ToastUtils.showToast(getActivity(), getString(R.string.enter_mobile_number));

        } else if (edtMobile.getText().toString().length() < 10) {
            // A number such as "98765" has length 5, below 10, so it gets the invalid-number
            // toast; longer values are not rejected here.
            ToastUtils.showToast(getActivity(), getString(R.string.invalid_mobile_number));

        } else if (edtSerielNumber.getText().toString().length() == 0) {
            ToastUtils.showToast(getActivity(), getString(R.string.enter_seriel_number));

        } else if (edtPincode.getText().toString().length() == 0) {
            ToastUtils.showToast(getActivity(), getString(R.string.zipcode_alert));

        } else if (edtPincode.getText().toString().length() < 5) {
            ToastUtils.showToast(getActivity(), getString(R.string.invalid_zipcode));

        } else if (spinnerProduct.getSelectedItemPosition() < 0 || spinnerCallCategory.getSelectedItemPosition() < 0
                || spinnerDefectType.getSelectedItemPosition() < 0) {
            ToastUtils.showToast(getActivity(), getString(R.string.lists_not_loaded));

        } else {
            isValid = true;
        }

        return isValid;
    }

    private void proceedNext() {

        // Falls back to 0 when no models were loaded for the product, so no index into an empty
        // list is attempted.
        int modelId = 0;
        if (arrModelList.size() > 0) {
            modelId = arrModelList.get(spinnerModel.getSelectedItemPosition()).getModelId();
        } else {
            modelId = 0;
        }

        // The request mixes session values from preferences, which default to 0 or "" when absent,
        // with the form fields. The name is FirstName, a space and LastName, each defaulting to a
        // single space.
        apiCall("api/Consumer/RegisterComplaint", RequestParams.getInstance()
                .registerComplaint(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()),
                        edtRequestDescription.getText().toString(),
                        arrProductList.get(spinnerProduct.getSelectedItemPosition()).getProductName(),
                        "D",
                        arrCallCategory.get(spinnerCallCategory.getSelectedItemPosition()).getCallCategory(),
                        1,
                        arrCallCategory.get(spinnerCallCategory.getSelectedItemPosition()).getId(),
                        arrProductList.get(spinnerProduct.getSelectedItemPosition()).getId(),
                        edtSerielNumber.getText().toString(),
                        arrComplaintStatus.get(spinnerDefectType.getSelectedItemPosition()).getComplaintTypeId(),
                        edtRemark.getText().toString(),
                        modelId,
                        AppSharedPreference.getString("FirstName", " ", getActivity())
                                + " " + AppSharedPreference.getString("LastName", " ", getActivity()),
                        edtPincode.getText().toString(),
                        edtCarPower.getText().toString(),
                        edtMobile.getText().toString())
                , this);
    }

    /**
     * Asks for the models mapped to one product; a non-success reply makes onSuccess fall back to
     * getAllModel.
     */
    private void getMappedModel(int productId) {
        apiCall("api/Consumer/GetMappedModels", RequestParams.getInstance()
                .getMappedModel(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()), productId)
                , this);
    }

    private void getComplaintStatusType() {
        apiCall("api/Consumer/GetComplaintTypes", RequestParams.getInstance()
                .getComplaintStatusType(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()))
                , this);
    }

    private void getProduct() {
        apiCall("api/Consumer/GetProductDropDown", RequestParams.getInstance()
                .getProduct(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()))
                , this);
    }

    /**
     * Builds its parameters with getProduct, so it sends the same four session values as the
     * product request.
     */
    private void getMyEquipment() {
        apiCall("api/Product/GetMyProductGrid", RequestParams.getInstance()
                .getProduct(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()))
                , this);
    }

    /**
     * Also reuses getProduct for its parameters, sending only the session values.
     */
    private void getCallCategory() {
        apiCall("api/Consumer/GetCallCategoryDropdown", RequestParams.getInstance()
                .getProduct(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()))
                , this);
    }

    /**
     * Sends productId with the same parameter builder as getMappedModel but to a different path;
     * onSuccess shows its reply even when it is empty.
     */
    private void getAllModel(int productId) {
        apiCall("api/Consumer/GetProductModels", RequestParams.getInstance()
                .getMappedModel(AppSharedPreference.getInt("UserId", 0, getActivity()),
                        AppSharedPreference.getInt("RoleId", 0, getActivity()),
                        AppSharedPreference.getString("RoleName", "", getActivity()),
                        AppSharedPreference.getString("EncryptKey", "", getActivity()), productId)
                , this);
    }

    @Override
    public void onClick(View view) {
        // Submit only sends the complaint once validation passes; the add-product button hands
        // over to the host activity, which must be a HomeActivity or the cast fails.
        switch (view.getId()) {

            case R.id.btnSubmit:
                if (isDataValid()) {
                    proceedNext();
                }
                break;

            case R.id.btnAddProduct:
                ((HomeActivity) getActivity()).openAddProductFragment();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).setOrientation(true);
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        fragmentView = inflater.inflate(R.layout.fragment_register_complaint, container, false);
        // Must follow inflation, since initViews searches fragmentView for every widget.
        initViews();
        return fragmentView;
    }

    @Override
    public void onResume() {
        // Sets the title on each resume, not only on creation.
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle(getString(R.string.left_menu_register));
    }

    /**
     * Every reply is read for a message code and message text, then handled by the branch whose
     * path equals requestType. A missing field raises JSONException, which skips the remaining
     * updates for that reply, although super.onSuccess still runs.
     */
    @Override
    public void onSuccess(final JSONObject response, String requestType) {
        try {
            DebugLog.showLogCat("Response", response.toString() + "");
            try {
                int messageCode = response.getInt(getString(R.string.MessageCode));
                String messageText = response.getString(getString(R.string.Message));
                if (requestType.equalsIgnoreCase("api/Consumer/GetComplaintTypes")) {
                    DebugLog.showLogCat("get status type Response", response.toString() + "");
                    // FOUND, CREATED and ACCEPTED all count as success here; any other code shows
                    // the server's message in an alert.
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {
                        Gson gson = new Gson();
                        JSONObject data = response.getJSONObject("Data");
                        JSONArray array = data.getJSONArray("ComplaintTypes");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ComplaintStatusType status = gson.fromJson(jsonObject.toString(), ComplaintStatusType.class);
                            // Appends rather than replacing, so a second reply would add duplicate
                            // entries.
                            arrComplaintStatus.add(status);
                        }
                        ArrayAdapter<ComplaintStatusType> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrComplaintStatus);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerDefectType.setAdapter(adapter);
                    } else
                        CustomDialogs.showAlert(messageText, getActivity());

                } else if (requestType.equalsIgnoreCase("api/Consumer/RegisterComplaint")) {
                    DebugLog.showLogCat("get status type Response", response.toString() + "");
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {

                        // After success the dialog is shown and the form is cleared, while the
                        // product and model spinners keep their selection.
                        showAlertFinish(messageText, getActivity());
                        refreshView();
                    } else
                        CustomDialogs.showAlert(messageText, getActivity());

                } else if (requestType.equalsIgnoreCase("api/Consumer/GetMappedModels")) {
                    DebugLog.showLogCat("get mapped model Response", response.toString() + "");
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {

                        Gson gson = new Gson();
                        // The list is replaced on each reply so models from a previously chosen
                        // product do not remain.
                        arrModelList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ModelList list = gson.fromJson(jsonObject.toString(), ModelList.class);
                            arrModelList.add(list);
                        }
                        ArrayAdapter<ModelList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrModelList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerModel.setAdapter(adapter);
                    } else {
                        // If no mapped models are found, the full model list for the same product
                        // is requested instead.
                        getAllModel(selectedProduct);
                    }

                } else if (requestType.equalsIgnoreCase("api/Consumer/GetProductModels")) {
                    DebugLog.showLogCat("get all model Response", response.toString() + "");
                    // Reset before the code check, so a failed reply leaves the model spinner with
                    // an empty adapter.
                    arrModelList = new ArrayList<>();
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {

                        Gson gson = new Gson();
                        JSONArray array = response.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ModelList list = gson.fromJson(jsonObject.toString(), ModelList.class);
                            arrModelList.add(list);
                        }
                    }
                    ArrayAdapter<ModelList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrModelList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerModel.setAdapter(adapter);

                } else if (requestType.equalsIgnoreCase("api/Consumer/GetProductDropDown")) {
                    DebugLog.showLogCat("get mapped model Response", response.toString() + "");
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {

                        Gson gson = new Gson();
                        JSONArray array = response.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ProductlList list = gson.fromJson(jsonObject.toString(), ProductlList.class);
                            // Products are only appended; the adapter below is set even if the
                            // code signals failure.
                            arrProductList.add(list);
                        }
                    }

                    ArrayAdapter<ProductlList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrProductList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerProduct.setAdapter(adapter);
                    // The equipment request is sent only after products are in arrProductList,
                    // which setMyEquipmentdata reads.
                    getMyEquipment();

                } else if (requestType.equalsIgnoreCase("api/Product/GetMyProductGrid")) {
                    DebugLog.showLogCat("get eqipment Response", response.toString() + "");
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {

                        Gson gson = new Gson();
                        // Here the list sits inside a Data object under Grid, unlike the other
                        // replies, whose Data is the array itself.
                        JSONObject jsonObject = response.getJSONObject("Data");
                        JSONArray array = jsonObject.getJSONArray("Grid");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject1 = array.getJSONObject(i);
                            EquipmentList list = gson.fromJson(jsonObject1.toString(), EquipmentList.class);
                            arrEquipments.add(list);
                        }
                    }
                    // Runs whether or not the reply succeeded, so the equipment spinner is shown
                    // or hidden to match the current arrEquipments.
                    setMyEquipmentdata();

                } else if (requestType.equalsIgnoreCase("api/Consumer/GetCallCategoryDropdown")) {
                    DebugLog.showLogCat("get call category Response", response.toString() + "");
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED ||
                            messageCode == StatusCode.ACCEPTED) {

                        Gson gson = new Gson();
                        JSONArray array = response.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            CallCategoryModel list = gson.fromJson(jsonObject.toString(), CallCategoryModel.class);
                            arrCallCategory.add(list);
                        }
                    }

                    // Set even on a failed reply, leaving the spinner empty so isDataValid reports
                    // the lists as not loaded.
                    ArrayAdapter<CallCategoryModel> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrCallCategory);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerCallCategory.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after a handled JSONException too; exceptions of other types jump to the
            // outer catch and skip this call.
            super.onSuccess(response, requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the three spinners to position 0 and empties the six text fields. For the equipment
     * spinner, position 0 is the placeholder when equipment is shown.
     */
    public void refreshView() {
        spinnerEuipment.setSelection(0);
        spinnerCallCategory.setSelection(0);
        spinnerDefectType.setSelection(0);
        edtMobile.setText("");
        edtSerielNumber.setText("");
        edtPincode.setText("");
        edtCarPower.setText("");
        edtRemark.setText("");
        edtRequestDescription.setText("");
    }

    /**
     * The OK button has an empty handler, so pressing it only dismisses the dialog.
     */
    public void showAlertFinish(String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // The context must be an AppCompatActivity for this cast. The dialog is skipped while that
        // activity is finishing, since showing a window on it would fail.
        if (!((AppCompatActivity) context).isFinishing()) {
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Position counts from the placeholder, so position 1 means arrayList's first real equipment.
     */
    private void setDataAccordingEquipment(int position) {
        if (position != 0) {
            edtMobile.setText(arrayList.get(position).getMOBILENO());
            edtSerielNumber.setText(arrayList.get(position).getEQUIPMENTNO());
            edtPincode.setText(arrayList.get(position).getZIPCODE());
            edtCarPower.setText(arrayList.get(position).getPOWERCARNO());


            // Selects the model whose id matches the equipment's MODELID; if none matches, the
            // model spinner keeps its current selection.
            for (int i = 0; i < arrModelList.size(); i++) {
                if (arrModelList.get(i).getModelId() == arrayList.get(position).getMODELID()) {
                    spinnerModel.setSelection(i);
                    break;
                }
            }

            // Locks the copied fields and the model spinner so the complaint uses the saved
            // equipment's values.
            spinnerModel.setEnabled(false);
            edtMobile.setEnabled(false);
            edtSerielNumber.setEnabled(false);
            edtPincode.setEnabled(false);
            edtCarPower.setEnabled(false);
        } else {
            // The placeholder was chosen, so the copied values are cleared and every field becomes
            // editable again.
            edtMobile.setText("");
            edtSerielNumber.setText("");
            edtPincode.setText("");
            edtCarPower.setText("");

            edtMobile.setEnabled(true);
            edtSerielNumber.setEnabled(true);
            edtPincode.setEnabled(true);
            edtCarPower.setEnabled(true);
            spinnerModel.setEnabled(true);

            // Hides the model-name text and brings back the model spinner so a model can be picked
            // by hand.
            fragmentView.findViewById(R.id.txtModelName).setVisibility(View.GONE);
            spinnerModel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilt on each call from arrEquipments and the product currently selected.
     */
    private void setMyEquipmentdata() {
        arrayList = new ArrayList<>();
        int length = arrEquipments.size();
        for (int i = 0; i < length; i++) {
            // Keeps equipment whose PRODUCTTYPEID equals the selected product's id; for example
            // two matches give an arrayList of three once the placeholder is added.
            if (arrEquipments.get(i).getPRODUCTTYPEID() == arrProductList.get(spinnerProduct.getSelectedItemPosition()).getId()) {
                arrayList.add(arrEquipments.get(i));
            }
        }

        if (arrayList.size() > 0) {
            // Placeholder entry at position 0 stands for "no saved equipment"
            EquipmentList list = new EquipmentList();
            // Only EQUIPMENTNO is filled on the placeholder, with the value encryptMessage returns
            // for "None"; the other fields keep their defaults.
            list.setEQUIPMENTNO(Cryptography_Android.encryptMessage("None"));
            arrayList.add(0, list);

            spinnerEuipment.setVisibility(View.VISIBLE);
            // While saved equipment is offered, the model spinner is hidden and disabled; choosing
            // the placeholder brings it back.
            spinnerModel.setVisibility(View.GONE);
            spinnerModel.setEnabled(false);
            fragmentView.findViewById(R.id.txtEquipment).setVisibility(View.VISIBLE);
            ArrayAdapter<EquipmentList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    arrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerEuipment.setAdapter(adapter);
        } else {
            // No saved equipment for this product: the equipment picker is hidden and the form is
            // cleared and unlocked for manual entry.
            spinnerEuipment.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.txtEquipment).setVisibility(View.GONE);
            spinnerModel.setVisibility(View.VISIBLE);
            edtMobile.setText("");
            edtSerielNumber.setText("");
            edtPincode.setText("");
            spinnerModel.setEnabled(true);
            edtCarPower.setText("");

            edtMobile.setEnabled(true);
            edtSerielNumber.setEnabled(true);
            edtPincode.setEnabled(true);
            edtCarPower.setEnabled(true);
        }
    }
}
