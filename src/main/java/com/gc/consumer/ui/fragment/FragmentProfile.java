/*
 * Shows and edits the consumer's profile: it fills the form from shared preferences, then loads
 * the server profile, the state list and the city list for the chosen state in a chain of
 * requests, each started from the reply to the one before. Every request goes through the base
 * class apiCall with the stored user id, role id, role name and key, and every reply comes back to
 * onSuccess, which picks a branch by request path. arrState and arrCity back the two spinners, so
 * a spinner position is an index into them. Saving validates the form, sends the update and, on
 * success, writes the new values back to preferences. A photo taken with the camera or picked from
 * the gallery is stored in preferences as Base64 PNG text and shown in the round image view.
 */
package com.gc.consumer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.dialog.PhotoOptionsDialog;
import com.gc.consumer.interfaces.OnButtonClicked;
import com.gc.consumer.model.response.CityModel;
import com.gc.consumer.model.response.StateModel;
import com.gc.consumer.network.RequestParams;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.DebugLog;
import com.gc.consumer.utils.Logger;
import com.gc.consumer.utils.ToastUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProfile extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera reply from
     * the gallery reply by these values.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int PICK_IMAGE_REQUEST = 2;

    public View fragmentView;
    public CircularImageView ivUser;
    public EditText edtFName, edtLName, edtMobile, edtEmail, edtZipCode;
    public Button buttonSave;
    public TextView txtName;
    public Spinner spinnerState, spinnerCity;
    /**
     * Null until the first state reply arrives, then replaced by a new list on each reply;
     * spinnerState's adapter wraps this list, so its selected position indexes it.
     */
    public ArrayList<StateModel> arrState;
    /**
     * Null until the first city reply; a failure reply sets it to an empty list rather than null,
     * which the save path reads as no city, city id 0.
     */
    public ArrayList<CityModel> arrCity;
    public ImageView img_camera;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).setOrientation(true);
        fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        AppSharedPreference.putBoolean("FirstTimeShow",true,getContext());
        // initViews fills the form from stored values first, so the fields show cached data until
        // the profile request answers.
        initViews();
        return fragmentView;
    }

    @Override
    public void onResume() {
        // The title is set on every resume, not once, so it is restored whenever the fragment
        // comes back to the front.
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle(getString(R.string.left_menu_my_profile));
    }

    private void initViews() {
        ivUser = fragmentView.findViewById(R.id.imageViewUser);
        buttonSave = fragmentView.findViewById(R.id.buttonHome);
        buttonSave.setOnClickListener(this);

        txtName = fragmentView.findViewById(R.id.txtUName);
        edtFName = fragmentView.findViewById(R.id.edtFName);
        edtLName = fragmentView.findViewById(R.id.edtLName);
        edtMobile = fragmentView.findViewById(R.id.edtMobile);
        edtEmail = fragmentView.findViewById(R.id.edtEmail);
        edtZipCode = fragmentView.findViewById(R.id.edtZipcode);
        spinnerState = fragmentView.findViewById(R.id.spinnerState);
        spinnerCity = fragmentView.findViewById(R.id.spinnerCity);

        img_camera = fragmentView.findViewById(R.id.img_camera);
        img_camera.setOnClickListener(this);

        // setData runs before getProfile so the form shows stored values at once; the profile
        // reply refreshes them and chains on to the state and city lists.
        setData();

        getProfile();

        // The spinner also reports selections made in code, such as after its adapter is set, so
        // this listener can run alongside the getCity call in the state reply.
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position in the adapter built over arrState, so it indexes arrState
                // directly.
                getCity(arrState.get(i).getStateId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Checks run in order and only the first failing one shows a toast. Email is not checked. The
     * "+" check uses the untrimmed text, and the zip code needs at least 6 characters after
     * trimming. Last, the state and city replies must have come, as submitProfile reads them.
     */
    private boolean isDataValid() {
        boolean result = false;
        if (edtFName.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(getActivity(),getString(R.string.first_name_alert));
        }else if (edtLName.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(getActivity(),getString(R.string.last_name_alert));
        }else if (edtMobile.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(getActivity(),getString(R.string.enter_mobile_number));
        } else if (edtMobile.getText().toString().contains("+")) {
            ToastUtils.showToast(getActivity(), getString(R.string.mobile_alert_special));
        } else if (edtZipCode.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(getActivity(),getString(R.string.zipcode_alert));
        }else if (edtZipCode.getText().toString().trim().length() < 6) {
            ToastUtils.showToast(getActivity(),getString(R.string.invalid_zipcode));

        } else if (arrState == null || arrCity == null || spinnerState.getSelectedItemPosition() < 0) {
            ToastUtils.showToast(getActivity(),getString(R.string.lists_not_loaded));
        } else {
            result = true;
        }
        return result;
    }

    private void getState() {
        // The reply is handled in the matching branch of onSuccess, which compares this same path
        // ignoring case; missing preferences are sent as 0 or an empty string.
        String url = "api/Location/GetStateDropDown";
        apiCall(url, RequestParams.getInstance().getState(AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity())), this);
    }
    /**
     * get user profile data...
     */
    private void getProfile() {
        // Started from initViews; its reply stores state, city and zip code, then calls getState.
        String url = "api/Consumer/GetProfileDataById";
        apiCall(url, RequestParams.getInstance().getProfiile(AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity())), this);
    }
    /**
     * id is a state id; the reply fills arrCity and the city spinner, or empties both when the
     * server code is not a success code.
     */
    private void getCity(int id) {
        String url = "api/Location/GetCityDropDown";
        apiCall(url, RequestParams.getInstance().getCity(AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity()),id), this);
    }

    /**
     * Copies stored profile values into the form and header; an exception is printed and the
     * fields after the failing step keep their old content.
     */
    private void setData() {
        try {
            edtFName.setText(AppSharedPreference.getString("FirstName","",getActivity()));
            edtLName.setText(AppSharedPreference.getString("LastName","",getActivity()));
            edtEmail.setText(AppSharedPreference.getString("Email","",getActivity()));
            // A stored number containing "+" loses its first three characters, so "+129876543210"
            // shows as "9876543210"; a number without "+" is shown as stored.
            if(AppSharedPreference.getString("MobileNumber","",getActivity()).contains("+")){
                edtMobile.setText(AppSharedPreference.getString("MobileNumber","",getActivity()).substring(3));
            } else {
                edtMobile.setText(AppSharedPreference.getString("MobileNumber", "", getActivity()));
            }
            edtZipCode.setText(AppSharedPreference.getString("ZipCode","",getActivity()));
            // A stored zip code of "0" is shown as an empty field.
            if(edtZipCode.getText().toString().equals("0"))
            {
                edtZipCode.setText("");
            }
            txtName.setText(AppSharedPreference.getString("FirstName", "", getActivity())+" "+AppSharedPreference.getString("LastName", "", getActivity()));
            // The stored image is Base64 PNG text written by onActivityResult; StringToBitMap
            // returns null for text that does not decode, and setImageBitmap with null clears the
            // view.
            if(AppSharedPreference.getString("user_image","",getActivity())!=null &&
                    AppSharedPreference.getString("user_image","",getActivity()).length()>0) {
                Bitmap bitmap=StringToBitMap(AppSharedPreference.getString("user_image","",getActivity()));
                ivUser.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons start another activity for a result; the picture comes back in
     * onActivityResult, told apart by the request code.
     */
    private void showPhotoOptionsDialog() {
        PhotoOptionsDialog photoOptionsDialog=new PhotoOptionsDialog();
        photoOptionsDialog.setonButtonClickListener(new OnButtonClicked() {
            @Override
            public void onButtonCLick(int btnId) {
                switch (btnId) {
                    case R.id.btnCamera:
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is started only when some app can handle the capture intent;
                        // otherwise the tap does nothing.
                        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                        }
                        break;
                    case R.id.btnGallery:
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent,"Select Picture"), PICK_IMAGE_REQUEST);
                        break;
                }
            }
        });
        photoOptionsDialog.show(getActivity().getSupportFragmentManager(), PhotoOptionsDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // Save submits only when every check in isDataValid passes; the camera icon opens the
        // photo choice dialog.
        switch (view.getId()) {
            case R.id.buttonHome:
                if (isDataValid()) {
                    submitProfile();
                }
                break;
            case R.id.img_camera:
                showPhotoOptionsDialog();
                break;
        }
    }
    /**
     * Sends the edited profile to the server.
     */
    private void submitProfile() {
        String firstName = edtFName.getText().toString().trim();
        String lastName = edtLName.getText().toString().trim();
        String mobileNumber = edtMobile.getText().toString().trim();
        String zipCode = edtZipCode.getText().toString().trim();
        // isDataValid has made sure that arrState is loaded and a state selected.
        int stateId = arrState.get(spinnerState.getSelectedItemPosition()).getStateId();
        // isDataValid only checks that arrCity is not null, so an empty list, as left by a no-city
        // reply, sends city id 0; otherwise the selected city's id is sent.
        int cityId = (arrCity.size() > 0) ? arrCity.get(spinnerCity.getSelectedItemPosition()).getCityId() : 0;

        String url = "api/Consumer/UpdateProfile";
        apiCall(url, RequestParams.getInstance().updateProfile(AppSharedPreference.getInt("UserId", 0, getActivity()),
                AppSharedPreference.getInt("RoleId", 0, getActivity()),
                AppSharedPreference.getString("RoleName", "", getActivity()),
                AppSharedPreference.getString("EncryptKey", "", getActivity()),
                firstName, lastName, zipCode, stateId, cityId, mobileNumber), this);
    }

    /**
     * A reply counts as success when its message code is one of the listed StatusCode values; the
     * profile and update branches also accept MODIFIED, the list branches do not. A JSONException
     * is printed and super.onSuccess still runs, while any other exception skips super.onSuccess.
     */
    @Override
    public void onSuccess(JSONObject resultSet, String reqUrl) {
        try {
            try {
                // The JSON key names for the code and the message come from string resources.
                int code = resultSet.getInt(getString(R.string.MessageCode));
                String message = resultSet.getString(getString(R.string.Message));
                if (reqUrl.equalsIgnoreCase("api/Location/GetStateDropDown")) {
                    DebugLog.showLogCat("get status  Response", "" + resultSet.toString());
                    if (code == StatusCode.FOUND || code == StatusCode.CREATED || code == StatusCode.ACCEPTED) {
                        Gson gson = new Gson();
                        // A new list replaces the old one, and the adapter below wraps it, so
                        // spinner positions and arrState indices stay in step.
                        arrState = new ArrayList<StateModel>();
                        JSONArray array = resultSet.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            StateModel model = gson.fromJson(array.getJSONObject(i).toString(), StateModel.class);
                            arrState.add(model);
                        }
                        ArrayAdapter<StateModel> stateModelArrayAdapter = new ArrayAdapter<StateModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrState);
                        stateModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerState.setAdapter(stateModelArrayAdapter);
                        // If several states match, the last one stays selected; if none matches,
                        // for example when no state id is stored and the default 0 matches no
                        // state, the spinner keeps its first item.
                        for(int i=0; i < arrState.size(); i++)
                        {
                            if(AppSharedPreference.getInt("State_id",0,getActivity())==arrState.get(i).getStateId()){
                                spinnerState.setSelection(i);
                            }
                        }
                        // Loads cities for the state now selected. With an empty state list the
                        // position is -1, get throws, and the outer catch ends the reply handling.
                        getCity(arrState.get(spinnerState.getSelectedItemPosition()).getStateId());
                    } else {
                        CustomDialogs.showAlert(message,getActivity());
                    }
                }else if (reqUrl.equalsIgnoreCase("api/Location/GetCityDropDown")) {
                    DebugLog.showLogCat("get city  Response", "" + resultSet.toString());
                    if (code == StatusCode.FOUND || code == StatusCode.CREATED || code == StatusCode.ACCEPTED) {
                        Gson gson = new Gson();
                        // Same replacement as for states, keeping arrCity indices in step with the
                        // city spinner.
                        arrCity = new ArrayList<CityModel>();
                        JSONArray array = resultSet.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            CityModel model = gson.fromJson(array.getJSONObject(i).toString(), CityModel.class);
                            arrCity.add(model);
                        }
                        ArrayAdapter<CityModel> cityModelArrayAdapter = new ArrayAdapter<CityModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrCity);
                        cityModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setAdapter(cityModelArrayAdapter);
                        // Same matching as for states, against the stored CityId.
                        for(int i=0; i < arrCity.size(); i++)
                        {
                            if(AppSharedPreference.getInt("CityId",0,getActivity())==arrCity.get(i).getCityId()){
                                spinnerCity.setSelection(i);
                            }
                        }
                    } else {
                        // On a failure code the city list becomes empty, not null, so isDataValid
                        // still passes and submitProfile sends city id 0; the empty adapter clears
                        // the previous state's cities from the spinner.
                        arrCity = new ArrayList<CityModel>();
                        Logger.e("selected city","" + spinnerCity.getSelectedItemPosition());

                        CustomDialogs.showAlert("No city found",getActivity());

                        ArrayAdapter<CityModel> cityModelArrayAdapter = new ArrayAdapter<CityModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrCity);
                        cityModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setAdapter(cityModelArrayAdapter);
                    }
                }else if (reqUrl.equalsIgnoreCase("api/Consumer/UpdateProfile")) {
                    DebugLog.showLogCat("get profile  Response", "" + resultSet.toString());
                    if (code == StatusCode.FOUND || code == StatusCode.CREATED || code == StatusCode.ACCEPTED||code==StatusCode.MODIFIED) {
                        // The field text is saved as typed, untrimmed, while submitProfile sent
                        // trimmed values; the state and city ids are read from the spinners as
                        // they stand when the reply arrives.
                        AppSharedPreference.putString("FirstName",edtFName.getText().toString(),getActivity());
                        AppSharedPreference.putString("LastName",edtLName.getText().toString(),getActivity());
                        AppSharedPreference.putString("ZipCode",edtZipCode.getText().toString(),getActivity());
                        AppSharedPreference.putString("MobileNumber",edtMobile.getText().toString(),getActivity());
                        // Same rule as in submitProfile: an empty city list stores 0.
                        AppSharedPreference.putInt("CityId",(arrCity.size() > 0) ? arrCity.get(spinnerCity.getSelectedItemPosition()).getCityId() : 0,getActivity());
                        AppSharedPreference.putInt("State_id",arrState.get(spinnerState.getSelectedItemPosition()).getStateId(),getActivity());

                        // The server's message is shown, and the fragment stays open with the
                        // saved values in the form.
                        showAlertFinishNew(message,getActivity());
                    } else {
                        CustomDialogs.showAlert(message,getActivity());
                    }
                }
                else if (reqUrl.equalsIgnoreCase("api/Consumer/GetProfileDataById")) {
                    DebugLog.showLogCat("get profile  Response", "" + resultSet.toString());
                    if (code == StatusCode.FOUND || code == StatusCode.CREATED|| code == StatusCode.ACCEPTED|| code == StatusCode.MODIFIED) {
                        // Only state id, city id and zip code are taken from the reply; names and
                        // mobile number shown by setData stay the stored values.
                        int stateId = resultSet.getJSONObject("Data").getInt("StateId");
                        int cityId = resultSet.getJSONObject("Data").getInt("CityId");
                        String zipcode = resultSet.getJSONObject("Data").getString("ZipCode");

                        AppSharedPreference.putInt("CityId",cityId,getActivity());
                        AppSharedPreference.putInt("State_id",stateId,getActivity());
                        AppSharedPreference.putString("ZipCode",zipcode,getActivity());

                        // setData reloads the form, picking up the new zip code, then getState
                        // starts the state request whose reply selects the stored state and asks
                        // for its cities.
                        setData();
                        getState();
                    } else {
                        CustomDialogs.showAlert(message,getActivity());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onSuccess(resultSet, reqUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the message in a dialog that the back key or an outside tap cannot close; OK only
     * dismisses it.
     */
    public void showAlertFinishNew(String message, Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }
    /**
     * Encodes the bitmap as PNG, which is lossless so the quality 100 has no effect, then as
     * Base64 with DEFAULT flags, which adds line breaks; StringToBitMap decodes with the same
     * flags.
     */
    public String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte [] b=baos.toByteArray();
        String temp= Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }
    /**
     * Base64.decode throws IllegalArgumentException on bad input, caught here to return null;
     * bytes that are not an image make decodeByteArray return null as well.
     */
    public Bitmap StringToBitMap(String encodedString){
        try {
            byte [] encodeByte=Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch (Exception e){
            e.getMessage();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either source saves the bitmap to preferences as Base64 text before showing it, so
        // setData can restore it when the fragment is next built.
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Gallery: the chosen content URI is read into a full bitmap through the content
            // resolver; a read failure is printed and the image stays as it was.
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK&& data !=null && data.getData() != null) {
                Uri selectedUri = data.getData();
                try {
                    Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedUri);
                    AppSharedPreference.putString("user_image",BitMapToString(selectedBitmap),getActivity());
                    ivUser.setImageBitmap(selectedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode ==Activity.RESULT_OK) {
                // Camera: with no output file requested, the capture app returns a small bitmap in
                // the "data" extra. If data or its extras are null, the outer catch prints the
                // exception and the image stays as it was.
                Bundle extras = data.getExtras();
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                AppSharedPreference.putString("user_image",BitMapToString(imageBitmap),getActivity());
                ivUser.setImageBitmap(imageBitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
