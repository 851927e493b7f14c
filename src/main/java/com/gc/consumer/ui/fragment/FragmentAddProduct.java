/*
 * Lets the user register a product, or edit one passed in under the "object" argument, by filling
 * a form and choosing a product and a model from two spinners loaded from the server. On creation
 * it requests the product list. The product response fills the product spinner, and each product
 * selection requests that product's mapped models, falling back to the full model list for that
 * product when the mapped call does not return a success code. Every request goes through apiCall
 * with this fragment as listener, and onSuccess branches on the endpoint path. Submit validates
 * the form, then updates the passed product or creates a new one.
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
import com.gc.consumer.model.response.EquipmentList;
import com.gc.consumer.model.response.ModelList;
import com.gc.consumer.model.response.ProductlList;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAddProduct extends BaseFragment implements View.OnClickListener{

    /**
     * Model rows behind spinnerModel. Each model response that fills it also sets a new adapter
     * over it, so spinner positions index straight into this list.
     */
    public ArrayList<ModelList> arrModelList;
    /**
     * Product rows behind spinnerProduct. Unlike the model list, the product response appends to
     * it rather than replacing it.
     */
    public ArrayList<ProductlList> arrProductList;
    public View fragmentView;
    public Spinner spinnerModel, spinnerProduct;
    public EditText edtCarPower, edtMobile, edtPincode, edtSerielNumber;
    public Button buttonSubmit, btnUpload;
    /**
     * Id of the last product chosen in spinnerProduct, kept so the fallback model request knows
     * which product to ask about; it is 0 until a selection happens.
     */
    public int selectedProduct= 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ((HomeActivity)getActivity()).setOrientation(true);

        fragmentView = inflater.inflate(R.layout.fragment_add_product, container, false);
        // initViews has to run after inflation because it looks up every widget inside
        // fragmentView.
        initViews();


        return fragmentView;
    }


    /**
     * Binds the widgets, wires the listeners and starts the load chain with getProduct. Both lists
     * are created empty here so that validation and submit can call isEmpty or size before any
     * response arrives.
     */
    private void initViews() {

        edtCarPower=fragmentView.findViewById(R.id.edtPowerCarNo);
        edtSerielNumber=fragmentView.findViewById(R.id.edtSerielNumber);
        edtMobile=fragmentView.findViewById(R.id.edtMobile);
        edtPincode=fragmentView.findViewById(R.id.edtPincode);
        buttonSubmit=fragmentView.findViewById(R.id.btnSubmit);
        btnUpload=fragmentView.findViewById(R.id.btnUpload);
        spinnerModel=fragmentView.findViewById(R.id.spinner_model);
        spinnerProduct=fragmentView.findViewById(R.id.spinner_product);
        buttonSubmit.setOnClickListener(this);
        btnUpload.setOnClickListener(this);

        arrModelList=new ArrayList<>();
        arrProductList=new ArrayList<>();

        // Each product selection records its id and reloads the model spinner for it, so the model
        // list follows the product choice.
        spinnerProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct=arrProductList.get(position).getId();
                getMappedModel(arrProductList.get(position).getId());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getProduct();

    }

    /**
     * Fallback request for all models of one product, sent only from the GetMappedModels branch
     * when that call does not succeed. It reuses the same parameter builder as getMappedModel and
     * differs only in the endpoint.
     */
    private void getAllModel(int subProdId) {
        apiCall("api/Consumer/GetProductModels",
                RequestParams.getInstance().getMappedModel(
                        AppSharedPreference.getInt("UserId", 0,getActivity()),
                        AppSharedPreference.getInt("RoleId", 0,getActivity()),
                        AppSharedPreference.getString("RoleName", "",getActivity()),
                        AppSharedPreference.getString("EncryptKey", "",getActivity()),subProdId), this);
    }
    /**
     * Asks for the models mapped to the given product; called on each product selection and from
     * setData in edit mode.
     */
    private void getMappedModel(int subProdId) {
        apiCall("api/Consumer/GetMappedModels",
                RequestParams.getInstance().getMappedModel(
                        AppSharedPreference.getInt("UserId", 0,getActivity()),
                        AppSharedPreference.getInt("RoleId", 0,getActivity()),
                        AppSharedPreference.getString("RoleName", "",getActivity()),
                        AppSharedPreference.getString("EncryptKey", "",getActivity()),subProdId), this);
    }

    /**
     * First request of the chain. The four values are read from shared preferences, with 0 or an
     * empty string when a key is absent.
     */
    private void getProduct() {
        apiCall("api/Consumer/GetProductDropDown",
                RequestParams.getInstance().getProduct(
                        AppSharedPreference.getInt("UserId", 0,getActivity()),
                        AppSharedPreference.getInt("RoleId", 0,getActivity()),
                        AppSharedPreference.getString("RoleName", "",getActivity()),
                        AppSharedPreference.getString("EncryptKey", "",getActivity())), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).updateTitle("Product");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast; for
     * example, a 9-digit mobile number fails the length check before the serial number is looked
     * at. The power car number is required only when a model list exists and the selected model's
     * name equals "500 Railways", ignoring case.
     */
    private boolean isDataValid() {
        boolean check = true;
        if (edtMobile.getText().toString().length()==0){
            ToastUtils.showToast(getActivity(), getString(R.string.enter_mobile_number));
            check=false;
        }else if (edtMobile.getText().toString().length()<10){
            ToastUtils.showToast(getActivity(), getString(R.string.invalid_mobile_number));
            check=false;
        }else if (edtSerielNumber.getText().toString().length()==0){
            ToastUtils.showToast(getActivity(), getString(R.string.enter_seriel_number));
            check=false;
        }else if (edtPincode.getText().toString().length()==0){
            ToastUtils.showToast(getActivity(), getString(R.string.zipcode_alert));
            check=false;
        }else if (edtPincode.getText().toString().length()<5){
            ToastUtils.showToast(getActivity(), getString(R.string.invalid_zipcode));
            check=false;
        }else if (spinnerProduct.getSelectedItemPosition()<0){
            ToastUtils.showToast(getActivity(), getString(R.string.lists_not_loaded));
            check=false;
        }else if (!arrModelList.isEmpty() && arrModelList.get(spinnerModel.getSelectedItemPosition()).getModelName().equalsIgnoreCase("500 Railways")){
            if(edtCarPower.getText().toString().length()==0){
                ToastUtils.showToast(getActivity(), getString(R.string.power_car_alert));
                check=false;
            }

        }

        return check;
    }
    /**
     * Creates a new product. modelId stays 0 when no models were loaded, so a product without
     * models is still submitted. The product id is taken from the spinner position, which indexes
     * arrProductList.
     */
    private void proceedNext() {
        int modelId=0;
        if(arrModelList.size()>0){
            modelId=arrModelList.get(spinnerModel.getSelectedItemPosition()).getModelId();
        }
        apiCall("api/Product/CreateMyProduct",
                RequestParams.getInstance().addProduct(
                        AppSharedPreference.getInt("UserId", 0,getActivity()),
                        AppSharedPreference.getInt("RoleId", 0,getActivity()),
                        AppSharedPreference.getString("RoleName", "",getActivity()),
                        AppSharedPreference.getString("EncryptKey", "",getActivity()),
                        arrProductList.get(spinnerProduct.getSelectedItemPosition()).getId(),
                        edtSerielNumber.getText().toString(),modelId,edtPincode.getText().toString(),
                        edtCarPower.getText().toString(), edtMobile.getText().toString()),this);
    }

    /**
     * Pre-fills the form in edit mode once the product list exists. It selects the product whose
     * id matches the stored product type and requests that product's models, so the model can be
     * selected when they arrive. The mobile field is locked because the update request does not
     * send it.
     */
    private void setData(EquipmentList equipmentList) {

        edtCarPower.setText(equipmentList.getPOWERCARNO());
        edtMobile.setText(equipmentList.getMOBILENO());
        edtPincode.setText(equipmentList.getZIPCODE());
        edtSerielNumber.setText(equipmentList.getEQUIPMENTNO());
        for(int i=0; i<arrProductList.size(); i++){
            if(arrProductList.get(i).getId()==equipmentList.getPRODUCTTYPEID()){
                spinnerProduct.setSelection(i);
                getMappedModel(arrProductList.get(i).getId());
            }
        }

        edtMobile.setEnabled(false);
    }
    /**
     * Sends the same fields as proceedNext, without the mobile number and with the id of the
     * record being edited.
     */
    private void updateProduct(int id) {
        int modelId=0;
        if(arrModelList.size()>0){
            modelId=arrModelList.get(spinnerModel.getSelectedItemPosition()).getModelId();
        }
        apiCall("api/Product/UpdateMyProduct",
                RequestParams.getInstance().updateProduct(
                        id,
                        AppSharedPreference.getInt("UserId", 0,getActivity()),
                        AppSharedPreference.getInt("RoleId", 0,getActivity()),
                        AppSharedPreference.getString("RoleName", "",getActivity()),
                        AppSharedPreference.getString("EncryptKey", "",getActivity()),
                        arrProductList.get(spinnerProduct.getSelectedItemPosition()).getId(),
                        edtSerielNumber.getText().toString(),modelId,edtPincode.getText().toString(),
                        edtCarPower.getText().toString()),this);
    }

    /**
     * A serializable "object" argument decides between update and create. If reading it throws,
     * for example when the fragment has no arguments bundle at all, the create path is used.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                if (isDataValid()){
                    try{
                        EquipmentList equipmentList= (EquipmentList) getArguments().getSerializable("object");
                        if(equipmentList!=null){
                            updateProduct(equipmentList.getID());
                        }else{
                            proceedNext();
                        }
                    }catch(Exception e){
                        proceedNext();
                    }
                }
                break;
            case R.id.btnUpload:
                ((HomeActivity)getActivity()).openExcelUploadFragment();
                break;
            default:
                break;
        }

    }

    /**
     * Dispatches on the endpoint path handed back with the response. Each branch reads the
     * MessageCode and Message keys, whose names come from string resources. A JSONException ends
     * the branch but super.onSuccess still runs; any other exception skips it.
     */
    @Override
    public void onSuccess(JSONObject response, String api) {
        try{
            DebugLog.showLogCat("Response", ""+ response.toString());
            try {

                int MessageCode=response.getInt(getString(R.string.MessageCode));
                String Message=response.getString(getString(R.string.Message));
                if (api.equalsIgnoreCase("api/Product/CreateMyProduct")) {
                    DebugLog.showLogCat("add product Response", ""+ response.toString());

                    // Creation counts as done only with the MODIFIED code. The outcome text then
                    // comes from the first Grid row: Status 0 shows a plain alert, and any other
                    // value shows showAlertFinish. An empty Grid shows nothing.
                    if (MessageCode==StatusCode.MODIFIED) {
                           if(response.getJSONObject("Data").getJSONArray("Grid").length()>0){
                               String  msg=response.getJSONObject("Data").getJSONArray("Grid").getJSONObject(0).getString("UploadStatus");
                               if(response.getJSONObject("Data").getJSONArray("Grid").getJSONObject(0).getInt("Status")==0){
                                   CustomDialogs.showAlert(msg, getActivity());
                               }else{
                                   showAlertFinish(msg, getActivity());
                               }
                           }
                    } else {
                        CustomDialogs.showAlert(Message, getActivity());
                    }
                }
                else if (api.equalsIgnoreCase("api/Product/UpdateMyProduct")) {
                    DebugLog.showLogCat("add product Response", ""+ response.toString());
                    // For updates, any of the four success codes ends in showAlertFinish with the
                    // server message.
                    if (MessageCode==StatusCode.FOUND || MessageCode==StatusCode.CREATED || MessageCode==StatusCode.ACCEPTED || MessageCode==StatusCode.MODIFIED) {
                        showAlertFinish(Message, getActivity());
                    } else {
                        CustomDialogs.showAlert(Message, getActivity());
                    }
                }
                else if (api.equalsIgnoreCase("api/Consumer/GetMappedModels")) {
                    DebugLog.showLogCat("get mapped model Response", ""+ response.toString());
                    // MODIFIED is not accepted here. Any code outside the three listed triggers
                    // the request for all models of selectedProduct, and the spinner keeps its
                    // previous list until that answer arrives.
                    if (MessageCode==StatusCode.FOUND || MessageCode==StatusCode.CREATED || MessageCode==StatusCode.ACCEPTED ) {
                        Gson gson = new Gson();
                        arrModelList = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ModelList item = gson.fromJson(jsonArray.getJSONObject(i).toString(), ModelList.class);
                            arrModelList.add(item);
                        }
                        ArrayAdapter<ModelList> subProductAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_dropdown_item, arrModelList);
                        subProductAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerModel.setAdapter(subProductAdapter);
                        // In edit mode the model whose id matches the stored model is selected;
                        // with no match the spinner stays on its first entry.
                        EquipmentList equipmentList= (EquipmentList) getArguments().getSerializable("object");
                        if(equipmentList!=null){
                            for(int i=0; i<arrModelList.size(); i++){
                                if(arrModelList.get(i).getModelId()==equipmentList.getMODELID()){
                                    spinnerModel.setSelection(i);
                                }
                            }
                        }
                    } else {
                        getAllModel(selectedProduct);
                    }
                }
                else if (api.equalsIgnoreCase("api/Consumer/GetProductModels")) {
                    DebugLog.showLogCat("get all model Response", ""+ response.toString());
                    {
                        // The list is reset before the code check, so a failed answer leaves an
                        // empty model spinner rather than the previous one. Validation and submit
                        // then treat the product as having no models.
                        arrModelList = new ArrayList<>();
                        if (MessageCode == StatusCode.FOUND || MessageCode == StatusCode.CREATED || MessageCode == StatusCode.ACCEPTED) {
                            Gson gson = new Gson();
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelList item = gson.fromJson(jsonArray.getJSONObject(i).toString(), ModelList.class);
                                arrModelList.add(item);
                            }

                        }
                        ArrayAdapter<ModelList> subProductAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrModelList);
                        subProductAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerModel.setAdapter(subProductAdapter);
                        EquipmentList equipmentList= (EquipmentList) getArguments().getSerializable("object");
                        if(equipmentList!=null){
                            for(int i=0; i<arrModelList.size(); i++){
                                if(arrModelList.get(i).getModelId()==equipmentList.getMODELID()){
                                    spinnerModel.setSelection(i);
                                }
                            }
                        }
                    }
                }
                else if (api.equalsIgnoreCase("api/Consumer/GetProductDropDown")) {
                    DebugLog.showLogCat("get product list Response", ""+ response.toString());
                    // The adapter is set even when the code is not a success, which leaves an
                    // empty product spinner that isDataValid rejects.
                    if (MessageCode==StatusCode.FOUND || MessageCode==StatusCode.CREATED || MessageCode==StatusCode.ACCEPTED ) {
                        Gson gson = new Gson();
                        JSONArray jsonArray = response.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ProductlList item = gson.fromJson(jsonArray.getJSONObject(i).toString(), ProductlList.class);
                            arrProductList.add(item);
                        }
                    }
                    ArrayAdapter<ProductlList> subProductAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_dropdown_item, arrProductList);
                    subProductAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerProduct.setAdapter(subProductAdapter);
                    // The form is pre-filled only after the products exist, because setData needs
                    // them to find the matching product position.
                    EquipmentList equipmentList= (EquipmentList) getArguments().getSerializable("object");
                    if(equipmentList!=null){
                        setData(equipmentList);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            super.onSuccess(response, api);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows a message whose OK button only closes the dialog, so the fragment stays open. The
     * context must be an AppCompatActivity, and nothing is shown while it is finishing, so no
     * dialog is attached to a closing window.
     */
    public  void showAlertFinish(String message, final Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

        if (!((AppCompatActivity) context).isFinishing()) {
            alertDialog.create().show();
        }
    }



}
