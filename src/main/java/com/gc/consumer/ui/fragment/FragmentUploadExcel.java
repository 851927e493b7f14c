/*
 * Lets the user pick an .xls or .xlsx file, uploads it as a multipart request and shows the rows
 * the server sends back. Browse starts NormalFilePickActivity with request code 1024, and
 * onActivityResult stores the first picked path in both uri and txtFilePath. Submit reads those
 * two fields back, needs both storage permissions, checks the extension and then calls
 * RequestMultiPart, which queues the upload. A success reply with a non-empty grid goes to
 * fillResponseData; any other code shows the server's message in an alert.
 */
package com.gc.consumer.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.gc.consumer.R;
import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.application.BaseFragment;
import com.gc.consumer.constants.ApiConstants;
import com.gc.consumer.dialog.FragmentResponseDialog;
import com.gc.consumer.filePickup.NormalFile;
import com.gc.consumer.filePickup.NormalFilePickActivity;
import com.gc.consumer.interfaces.OnResponseDismissDialogListener;
import com.gc.consumer.model.response.excel.ExcelUpload;
import com.gc.consumer.model.response.excel.Grid;
import com.gc.consumer.network.MultipartRequest;
import com.gc.consumer.network.StatusCode;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.dialog.CustomDialogs;
import com.gc.consumer.utils.Logger;
import com.gc.consumer.utils.SnackToast;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUploadExcel extends BaseFragment implements OnResponseDismissDialogListener {

    public View fragmentView;
    /**
     * Set only from a picked path in onActivityResult and cleared after a successful upload;
     * Submit treats null as no file chosen.
     */
    public Uri uri;
    /**
     * Shows the picked path, and Submit also reads its text to find the extension, so it must stay
     * in step with uri.
     */
    public TextView txtFilePath;

    public FragmentUploadExcel() {
    }

    /**
     * Called only with a non-empty grid. Clearing the path and uri first means the next Submit
     * asks for a new file instead of sending the same one again. The fragment registers itself as
     * the dialog's close listener, and its onDismissClick does nothing.
     */
    private void fillResponseData(ArrayList<Grid> response) {
        try {
            if (response.size() > 0) {
                txtFilePath.setText("");
                uri = null;

                FragmentResponseDialog fragmentResponseDialog = FragmentResponseDialog.newInstance(response);
                fragmentResponseDialog.show(getFragmentManager(), "");
                fragmentResponseDialog.setCatalogCloseListner(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a system picker intent limited to the two Excel MIME types and starts it with request
     * code 7.
     */
    private void openExcel() {
        String[] mimeTypes =
                {"application/vnd.ms-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            // older pickers only accept a single type string
            String mimeTypeList = "";
            for (int i = 0; i < mimeTypes.length; i++) {
                mimeTypeList += mimeTypes[i] + "|";
            }
            // The loop leaves a trailing bar, so two types give "a|b|", and the substring drops
            // the last character to give "a|b".
            intent.setType(mimeTypeList.substring(0, mimeTypeList.length() - 1));
        }
        startActivityForResult(intent, 7);
    }

    /**
     * Posts the file under the form field named by key, together with parameters, to the product
     * upload endpoint through the app-wide Volley queue. Both listeners run later, when the reply
     * arrives.
     */
    public void RequestMultiPart(File yourFile, String path, final String key, Map<String, String> parameters) {

        final String reqUrl = ApiConstants.BASE_URL + "api/Product/upLoadmyProduct";
        MultipartRequest multipartRequest = new MultipartRequest(reqUrl, parameters, yourFile, path, key, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.d("Multipart Request Url: ", reqUrl);
                Logger.d("Multipart ERROR", "error => " + error.toString());
                if (isAdded()) {
                    SnackToast.volleyError(getActivity());
                }
            }
        }, new Response.Listener<String>() {
            public void onResponse(String response) {

                Logger.d("MediaSent Response", response);
                // A screen that was left before the reply came shows nothing.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The MessageCode and Message keys come from string resources. A reply missing
                    // either one throws JSONException, which is only printed, so the user sees
                    // nothing.
                    int messageCode = jsonObject.getInt(getString(R.string.MessageCode));
                    String message = jsonObject.getString(getString(R.string.Message));

                    // FOUND, CREATED and ACCEPTED count as success. Only then is the whole reply
                    // parsed a second time with Gson into ExcelUpload to reach the grid.
                    if (messageCode == StatusCode.FOUND || messageCode == StatusCode.CREATED || messageCode == StatusCode.ACCEPTED) {
                        ExcelUpload responseData = new Gson().fromJson(response, ExcelUpload.class);
                        ArrayList<Grid> parseExcelData = responseData.getData().getGrid();
                        if (parseExcelData != null && !parseExcelData.isEmpty() && parseExcelData.size() > 0) {
                            fillResponseData(parseExcelData);
                        }
                    } else {
                        CustomDialogs.showAlert(message, getActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "AUTHORIZATION_PLACEHOLDER");
                return headers;
            }
        };
        // The upload times out after 60 s and is not sent again: the server may have taken it.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().addToRequestQueue(multipartRequest);
    }

    /**
     * On API 23 and up, returns the current READ_EXTERNAL_STORAGE state. When it is not granted,
     * this also starts the system request with code 1 and returns false, so the caller stops and
     * the user must tap again after answering.
     */
    public boolean isReadPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Logger.e(VolleyLog.TAG, "Permission is granted");
                return true;
            } else {

                Logger.e(VolleyLog.TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Logger.e(VolleyLog.TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Same pattern as the read check, for WRITE_EXTERNAL_STORAGE, with the same request code 1.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Logger.e(VolleyLog.TAG, "Permission is granted");
                return true;
            } else {

                Logger.e(VolleyLog.TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Logger.e(VolleyLog.TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Handles only the in-app picker's code 1024. The picker returns a list under
     * "ResultPickFILE", and only its first entry is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {

            ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");

            NormalFile normalFile = list.get(0);
            String path = normalFile.getPath();
            // The path is wrapped as a file: Uri so that Submit can get it back with getPath().
            uri = Uri.fromFile(new File(path));
            txtFilePath.setText(path);
        }
    }

    /**
     * Binds the views and wires Browse and Submit. Browse opens the in-app picker filtered to xlsx
     * and xls with the folder list on, and its result comes back through onActivityResult.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).setOrientation(true);

        fragmentView = inflater.inflate(R.layout.activity_excel_upload, container, false);

        final Button btnBrowse = fragmentView.findViewById(R.id.btnBrowse);
        Button btnSubmit = fragmentView.findViewById(R.id.btnSubmit);
        txtFilePath = fragmentView.findViewById(R.id.txt_file);

        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NormalFilePickActivity.class);
                intent.putExtra("Suffix", new String[]{"xlsx", "xls"});
                intent.putExtra("isNeedFolderList", true);
                startActivityForResult(intent, 1024);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write check runs first. Because && short-circuits, a missing write
                // permission means the read check and its request do not run on this tap.
                if (isStoragePermissionGranted() && isReadPermissionGranted()) {
                    Map<String, String> params = new HashMap<>();
                    // UserId is sent as text; if no id is stored, it reads as 0 and is sent as
                    // "0".
                    params.put("UserId", "" + AppSharedPreference.getInt("UserId", 0, getActivity()));

                    // A path without any dot has no extension and is rejected here, before
                    // substring could be called with index -1.
                    if (uri == null || !txtFilePath.getText().toString().contains(".")) {
                        CustomDialogs.showAlert("Please select excel file.", getActivity());
                    } else {
                        // Takes the text from the last dot, so "/a/b.data.xlsx" gives ".xlsx". Any
                        // extension starting with ".xl" passes, which covers both .xls and .xlsx.
                        String extension = txtFilePath.getText().toString().substring(txtFilePath.getText().toString().lastIndexOf("."));
                        if (!extension.startsWith(".xl")) {
                            CustomDialogs.showAlert("Please upload excel file only.", getActivity());
                        } else {
                            // The upload reads the file from the path kept in uri, not from the
                            // displayed text.
                            File file = new File(uri.getPath());
                            RequestMultiPart(file, uri.getPath(), "Files", params);
                        }
                    }
                }
            }
        });
        return fragmentView;
    }


    /**
     * Closing the response dialog needs no action here.
     */
    @Override
    public void onDismissClick(boolean isDismiss, String message) {

    }

    /**
     * Only logs the first result and does not resume the upload, so Submit must be tapped again
     * after granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.e(VolleyLog.TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }

    }

    /**
     * Sets the home title each time this screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).updateTitle(getString(R.string.excel_upload));
    }
}
