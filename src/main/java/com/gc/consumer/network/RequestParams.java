/*
 * Builds the JSON bodies sent to the server for login, sign-up, profile, product, complaint and
 * feedback calls. Most builders fill a fresh data object and wrap it under a single "Data" key in
 * an outer object. getProductList returns an empty object, and getRequestFeedBackParams puts its
 * fields straight on the outer object. Many authenticated requests carry the same four session
 * fields: UserId, RoleId, RoleName and EncryptKey. Callers pass these in, except in
 * getAddMyProductParam, which reads them from the shared preferences written by ParseData.
 * Builders print and swallow the exceptions they catch, so a failure before the final put returns
 * an outer object without "Data".
 */
package com.gc.consumer.network;

import android.content.Context;

import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.model.response.complaintModel.ComplaintModel;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.utils.Cryptography_Android;
import com.gc.consumer.utils.Logger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements Serializable, Cloneable {

    /**
     * Volatile so the unlocked read in getInstance never sees a partly constructed instance.
     */
    public static volatile RequestParams  soleInstance;

    public RequestParams()
    {
        // Guards the singleton against reflective instantiation
        if ( soleInstance != null )
        {
            throw new RuntimeException("Cannot create, use getInstance()");
        }
    }
    /**
     * Double-checked locking: only the first callers contend for the lock, and the inner null test
     * keeps a second thread from building another instance.
     */
    public static RequestParams getInstance()
    {
        if (soleInstance == null)
        {
            synchronized (RequestParams.class)
            {
                if (soleInstance == null) {
                    soleInstance = new RequestParams();
                }
            }
        }
        return soleInstance;
    }

    /**
     * Java serialization calls this after reading an object, so deserialization resolves to the
     * shared instance.
     */
    private Object readResolve()
    {
        Logger.i(RequestParams.class.getSimpleName(), "Read Resolve");
        return soleInstance;
    }

    /**
     * Hands back the shared instance, so clone never creates a second object.
     */
    @Override
    public Object clone()
    {
        Logger.i(RequestParams.class.getSimpleName(), "Read Resolve");
        return soleInstance;
    }

    /**
     * Email and password are encrypted. The IMEI comes from the application object. LoginMode and
     * UserTypeId are fixed values sent with every login, and appVersion goes out unchanged under
     * Version. The result looks like {"Data":{"Email":…,"UserPassword":…,…}}.
     */
    public JSONObject getLoginParams(String email, String password,int appVersion) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        // Catching Exception as well as JSONException also absorbs failures from encryption or the
        // IMEI lookup. Because base.put runs last, any such failure returns an empty object.
        try {
            data.put("Email", Cryptography_Android.encryptMessage(email));
            data.put("UserPassword", Cryptography_Android.encryptMessage(password));
            data.put("IMEI",BaseApplication.getInstance().getMobileImei());
            data.put("LoginMode",1);
            data.put("Version", appVersion);
            data.put("UserTypeId", 3);
            base.put("Data", data);

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return base;
    }

    /**
     * State, city and zip code go out as 0 and DOB as an empty string. CompanyName is sent as
     * given, while names, email, mobile and password are encrypted.
     */
    public JSONObject getSignupParams(String firstName, String lastName, String companyName,
                                      String email, String mobileNumber, String password,boolean isGoogleUser,int appVersion) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            String[] input = email.split("@");
            data.put("FirstName", Cryptography_Android.encryptMessage(firstName));
            data.put("LastName", Cryptography_Android.encryptMessage(lastName));
            data.put("UserName", Cryptography_Android.encryptMessage(input[0]));
            data.put("Password", Cryptography_Android.encryptMessage(password));
            data.put("Email", Cryptography_Android.encryptMessage(email));
            data.put("MobileNo", Cryptography_Android.encryptMessage(mobileNumber));
            data.put("StateId", 0);
            data.put("CityId", 0);
            data.put("ZipCode", 0);
            data.put("DOB", "");
            data.put("CompanyName", companyName);
            data.put("Version", appVersion);
            data.put("IsGoogleUser", isGoogleUser);
            data.put("IMEI",BaseApplication.getInstance().getMobileImei());
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Has the same shape as sign-up minus password, mobile, company and address fields, and
     * IsGoogleUser is always true. UserName is derived from the email exactly as in
     * getSignupParams.
     */
    public JSONObject getGoogleSigninParams(String firstName, String lastName, String email,int appVersion) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            String[] input = email.split("@");
            data.put("FirstName", Cryptography_Android.encryptMessage(firstName));
            data.put("LastName", Cryptography_Android.encryptMessage(lastName));
            data.put("UserName", Cryptography_Android.encryptMessage(input[0]));
            data.put("Email", Cryptography_Android.encryptMessage(email));
            data.put("Version", appVersion);
            data.put("IsGoogleUser", true);
            data.put("IMEI",BaseApplication.getInstance().getMobileImei());
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Returns an empty JSON object, which serializes as {}.
     */
    public JSONObject getProductList() {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        return base;
    }

    /**
     * Email and mobile number are sent as given here, not passed through encryptMessage as in
     * login and sign-up.
     */
    public JSONObject getOtpParams(String email, String mobileNo) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("Email", email);
            data.put("MobileNo", mobileNo);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base;
    }

    /**
     * Only JSONException is caught here, so a runtime exception from encryptMessage reaches the
     * caller instead of being swallowed. The email is encrypted, and UserTypeId carries the same
     * fixed value as in login.
     */
    public JSONObject getForgotParams(int userId, int roleId, String roleName, String encryptKey, String email) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            data.put("Email", Cryptography_Android.encryptMessage(email));
            data.put("UserTypeId", 3);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Sends only the four session fields.
     */
    public JSONObject getProfiile(int userId, int roleId, String roleName, String encryptKey) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Same body as getProfiile: the four session fields only.
     */
    public JSONObject getState(int userId, int roleId, String roleName, String encryptKey) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Adds StateId to the four session fields; the value is sent unchanged.
     */
    public JSONObject getCity(int userId, int roleId, String roleName, String encryptKey, int stateId) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            data.put("StateId", stateId);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * The user id goes out as a string under Id through "" + userId; for example, 42 becomes "42".
     * Both passwords are encrypted.
     */
    public JSONObject getChangePasswordParams(int userId, String oldPassword, String newPassword) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("Id", "" + userId);
            data.put("OldPassword", Cryptography_Android.encryptMessage(oldPassword));
            data.put("NewPassword", Cryptography_Android.encryptMessage(newPassword));
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * userId is already a string and is sent unchanged; only the new password is encrypted.
     */
    public JSONObject getResetPasswordParams(String userId, String newPassword) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("NewPassword", Cryptography_Android.encryptMessage(newPassword));
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Sends only the four session fields.
     */
    public JSONObject getProduct(int userId, int roleId, String roleName, String encryptKey) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Sends only the four session fields.
     */
    public JSONObject getComplaintList(int userId, int roleId, String roleName, String encryptKey) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Sends only the four session fields.
     */
    public JSONObject getComplaintStatusType(int userId, int roleId, String roleName, String encryptKey) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Adds ProductId to the four session fields.
     */
    public JSONObject getModel(int userId, int roleId, String roleName, String encryptKey, int productId) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("ProductId", productId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Builds exactly the same body as getModel.
     */
    public JSONObject getMappedModel(int userId, int roleId, String roleName, String encryptKey, int productId) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("ProductId", productId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Session fields sit on data, while the product goes in a one-element JSONArray under Grid.
     * getAddMyProductParam uses this layout for several products. Mobile and equipment numbers are
     * encrypted; zip code and power car number are not.
     */
    public JSONObject addProduct(int userId, int roleId, String roleName, String encryptKey, int productId, String equipmentNo, int ModelId, String zipCode, String powerCarNo,String mobileNo) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            JSONObject product = new JSONObject();

            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);

            product.put("PRODUCTId", productId);
            product.put("MODELId", ModelId);
            product.put("MOBILENO", Cryptography_Android.encryptMessage(mobileNo));
            product.put("EQUIPMENTNO", Cryptography_Android.encryptMessage(equipmentNo));
            product.put("ZIPCODE", zipCode);
            product.put("POWERCARNO", powerCarNo);

            // The Grid array is built only after the product object is filled, so any failure
            // above leaves data without Grid and base without Data.
            JSONArray array = new JSONArray();
            array.put(product);

            data.put("Grid", array);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Unlike addProduct, the product fields sit flat on data beside the record ID, with no Grid
     * array and no mobile number. Only the equipment number is encrypted.
     */
    public JSONObject updateProduct(int id, int userId, int roleId, String roleName, String encryptKey, int productId, String equipmentNo, int ModelId, String zipCode, String powerCarNo) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("ID", id);
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);

            data.put("PRODUCTId", productId);
            data.put("POWERCARNO", powerCarNo);
            data.put("EQUIPMENTNO", Cryptography_Android.encryptMessage(equipmentNo));
            data.put("MODELId", ModelId);
            data.put("ZIPCODE", zipCode);

            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Customer name, mobile and remark are encrypted; every other field goes out as passed.
     */
    public JSONObject registerComplaint(int userId, int roleId, String roleName, String encryptKey, String requestDesc, String productType, String engineType, String callCategory, int engineTypeId, int callCategoryId, int productId, String serialNo, int complaintType, String remark, int modelId, String customerName, String pin, String powerCar, String mobile) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();

        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("ProductId", productId);
            data.put("PowerCarNo", powerCar);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            data.put("SerialNo", serialNo);
            data.put("ComplaintType", complaintType);
            data.put("RequestDesc", requestDesc);
            data.put("EngineTypeId", engineTypeId);
            data.put("CallCategoryId", callCategoryId);
            data.put("EngineType", engineType);
            data.put("CallCategory", callCategory);
            data.put("ProductType", productType);
            // A modelId of 0 leaves the ModelId key out entirely rather than sending 0. For
            // example, 0 omits it and 7 sends "ModelId":7.
            if (modelId != 0) {
                data.put("ModelId", modelId);
            }
            data.put("PinCode", pin);
            data.put("CustomerName", Cryptography_Android.encryptMessage(customerName));
            data.put("Mobile",Cryptography_Android.encryptMessage(mobile));
            data.put("Remark", Cryptography_Android.encryptMessage(remark));
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * First name, last name and mobile are encrypted. State and city ids go out as numbers and the
     * zip code as given.
     */
    public JSONObject updateProfile(int userId, int roleId, String roleName, String encryptKey, String firstName, String lastName, String zipCode, int stateId, int cityId, String mobile) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            data.put("FirstName", Cryptography_Android.encryptMessage(firstName));
            data.put("LastName", Cryptography_Android.encryptMessage(lastName));
            data.put("StateId", stateId);
            data.put("CityId", cityId);
            data.put("ZipCode", zipCode);
            data.put("Mobile",Cryptography_Android.encryptMessage(mobile));
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }


    /**
     * Name, email, mobile and feedback text are all sent as given, with no encryption.
     */
    public JSONObject submitFeedback(int userId, int roleId, String roleName, String encryptKey, String fullName, String email, String mobileNumber, String feedback) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            data.put("FullName", fullName);
            data.put("Email", email);
            data.put("Mobile", mobileNumber);
            data.put("Feedback", feedback);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Session values come from shared preferences with defaults of 0 and an empty string. If
     * nothing was stored at login, UserId and RoleId go out as 0. Each list entry becomes one Grid
     * row with PRODUCTId fixed at 1, MODELId at 0 and an empty power car number. An empty list
     * sends "Grid":[].
     */
    public JSONObject getAddMyProductParam(List<ComplaintModel> modelArrayList, Context context) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            data.put("UserId", AppSharedPreference.getInt("UserId", 0, context));
            data.put("RoleId", AppSharedPreference.getInt("RoleId", 0, context));
            data.put("RoleName", AppSharedPreference.getString("RoleName", "", context));
            data.put("EncryptKey", AppSharedPreference.getString("EncryptKey", "", context));
            JSONArray array=new JSONArray();
            // A null list throws here and the generic catch absorbs it. data keeps its session
            // fields, but base is returned without Data.
            for(ComplaintModel complaintModel:modelArrayList)
            {
                JSONObject product = new JSONObject();
                product.put("PRODUCTId", 1);
                product.put("MODELId", 0);
                product.put("MOBILENO", Cryptography_Android.encryptMessage(complaintModel.getEquipMobile()));
                product.put("EQUIPMENTNO", Cryptography_Android.encryptMessage(complaintModel.getEquipmentNo()));
                product.put("ZIPCODE", complaintModel.getEquipPinCode());
                product.put("POWERCARNO", "");
                array.put(product);
            }
            data.put("Grid", array);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;

    }

    /**
     * No session fields are set at the top level. Each row instead repeats the stored UserId as
     * CUST_ID, read from preferences once per entry. Mobile, equipment number and customer name go
     * out unencrypted, and an empty list sends "Grid":[].
     */
    public JSONObject getAddSmartProductParam(List<ComplaintModel> smarttaglist, Context context) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();
        try {
            JSONArray array=new JSONArray();
            for(ComplaintModel complaintModel:smarttaglist)
            {
                JSONObject product = new JSONObject();
                product.put("CUST_ID", AppSharedPreference.getInt("UserId", 0, context));
                product.put("CUST_MOBILE", complaintModel.getEquipMobile());
                product.put("CUST_EQUIPMENT", complaintModel.getEquipmentNo());
                product.put("CUST_NAME", complaintModel.getCustomerName());
                product.put("SMART_TAG", complaintModel.getSmart());
                array.put(product);
            }
            data.put("Grid", array);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;

    }

    /**
     * Adds the complaint's CMPSID and CMPNO and the chosen FBSID to the four session fields; all
     * are sent unchanged.
     */
    public JSONObject submitComplaintFeedback(int userId, int roleId, String roleName, String encryptKey, int cmpSid, String cmpNo, int feedbackSid) {
        JSONObject data = new JSONObject();
        JSONObject base = new JSONObject();

        try {
            data.put("UserId", userId);
            data.put("RoleId", roleId);
            data.put("RoleName", roleName);
            data.put("EncryptKey", encryptKey);
            data.put("CMPSID", cmpSid);
            data.put("CMPNO", cmpNo);
            data.put("FBSID", feedbackSid);
            base.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }


    /**
     * Builds a flat object with no Data wrapper, holding requestNo, suggestion and a nested
     * feedback object. Each rating is turned into a string by String.valueOf; for example, 4.5f
     * becomes "4.5" and 4f becomes "4.0". Only JSONException is caught.
     */
    public JSONObject getRequestFeedBackParams(String reuestNo, String suggesstion, float speed, float behaviour, float resolution, float equipmentParts, float overallService) {

        JSONObject base = new JSONObject();
        JSONObject feedback = new JSONObject();
        try {
            // Ratings are keyed by numeric feedback question ids
            feedback.put("11", String.valueOf(speed));
            // The keys follow the parameter order: speed, behaviour, resolution, equipmentParts,
            // then overallService.
            feedback.put("12", String.valueOf(behaviour));
            feedback.put("13", String.valueOf(resolution));
            feedback.put("14", String.valueOf(equipmentParts));
            feedback.put("15", String.valueOf(overallService));
            base.put("requestNo", reuestNo);
            base.put("suggestion", suggesstion);
            base.put("feedback", feedback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return base;
    }
}
