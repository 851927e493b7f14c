/*
 * Drives the product and complaint jobs through Home's drawer as the demo customer: register a
 * complaint, list registered products, add or edit a product, and upload an Excel workbook. It
 * then checks the form rules and failure cases those jobs rest on. The helpers open each screen
 * and wait until its spinners or list have loaded from replies, because the forms fill
 * asynchronously. What was sent is read from the server's recorded complaint requests. HomeScreens
 * restarts the server before each test, so index 0 is always this test's first complaint.
 */
package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.consumer.database.DataBaseHelper;
import com.gc.consumer.dialog.FragmentResponseDialog;
import com.gc.consumer.filePickup.NormalFile;
import com.gc.consumer.filePickup.NormalFilePickActivity;
import com.gc.consumer.model.response.complaintModel.Request;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.fragment.FragmentAddProduct;
import com.gc.consumer.ui.fragment.FragmentComplaintStatus;
import com.gc.consumer.ui.fragment.FragmentEquipmentList;
import com.gc.consumer.ui.fragment.FragmentHome;
import com.gc.consumer.ui.fragment.FragmentProfile;
import com.gc.consumer.ui.fragment.FragmentRegisterComplaint;
import com.gc.consumer.ui.fragment.FragmentUploadExcel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Register complaint, registered products, add product, Excel upload; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends HomeScreens {

    /** The texts of one view of each row of a list, as the list's adapter draws them. */
    static List<String> column(ListView list, int id) {
        // getView with a null convert view builds a fresh row for each position. This reads every
        // row even when the ListView itself has not been laid out.
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static FragmentEquipmentList registeredProducts(HomeActivity home) {
        FragmentEquipmentList list = fromDrawer(home, R.id.nav_register_product, FragmentEquipmentList.class);
        // The adapter is set only once the product list has loaded.
        waitUntil(() -> list.listView.getAdapter() != null);
        return list;
    }

    static FragmentRegisterComplaint complaintForm(HomeActivity home) {
        FragmentRegisterComplaint form = fromDrawer(home, R.id.nav_registered_complaint, FragmentRegisterComplaint.class);
        // The form is ready only when the equipment spinner shows and the defect, call category
        // and model lists all hold items.
        waitUntil(() -> form.spinnerEuipment.getVisibility() == View.VISIBLE && form.spinnerDefectType.getCount() > 0
                && form.spinnerCallCategory.getCount() > 0 && form.spinnerModel.getCount() > 0);
        return form;
    }

    static FragmentAddProduct addProductForm(HomeActivity home) {
        // Add product is reached from the complaint form's button, not from the drawer.
        complaintForm(home).btnAddProduct.performClick();
        FragmentAddProduct form = shown(home, FragmentAddProduct.class);
        // Four models means the default product's list has arrived. settle then lets any remaining
        // replies land, so they cannot overwrite the test's edits afterwards.
        waitUntil(() -> form.spinnerModel.getCount() == 4);
        settle();
        return form;
    }

    @Test
    public void registerComplaintSendsTheFormAndTheComplaintShowsInComplaintStatus() {
        HomeActivity home = openHome();
        FragmentRegisterComplaint form = complaintForm(home);
        // The defaults: four defect types, three products with the first chosen, Breakdown as call
        // category, and the customer's diesel gensets after None.
        assertEquals(4, form.spinnerDefectType.getCount());
        assertEquals(Arrays.asList("Diesel Genset", "Gas Genset", "Railway Power Car Genset"), items(form.spinnerProduct));
        assertEquals("Breakdown", form.spinnerCallCategory.getSelectedItem().toString());
        assertEquals(Arrays.asList("None", "GS1001", "GS1002"), items(form.spinnerEuipment));

        // Choosing the railway product reloads the equipment and model lists. Both are awaited
        // before the equipment is picked.
        form.spinnerProduct.setSelection(2);
        waitUntil(() -> items(form.spinnerEuipment).equals(Arrays.asList("None", "RP5001")) && form.spinnerModel.getCount() == 1);
        settle();
        // Picking saved equipment fills serial, mobile, pin code and power car from it, and locks
        // the serial.
        form.spinnerEuipment.setSelection(1);
        waitUntil(() -> form.edtSerielNumber.getText().toString().equals("RP5001"));
        assertEquals("9876543210", form.edtMobile.getText().toString());
        assertEquals("411002", form.edtPincode.getText().toString());
        assertEquals("PC-2201", form.edtCarPower.getText().toString());
        assertFalse(form.edtSerielNumber.isEnabled());
        form.spinnerDefectType.setSelection(3);
        form.edtRequestDescription.setText("Exhaust smoke turns black under load");
        form.buttonSubmit.performClick();
        String message = alert();
        assertTrue(message, message.startsWith("Your complaint is registered. Request no. SR"));
        // Ids sent for the railway product and its one model.
        assertEquals(3, server.complaintRequests.get(0).get("ProductId").getAsInt());
        assertEquals(6, server.complaintRequests.get(0).get("ModelId").getAsInt());
        // A successful submit clears the description and serial.
        assertEquals("", form.edtRequestDescription.getText().toString());
        assertEquals("", form.edtSerielNumber.getText().toString());

        // The request number is the message's last word, after "Request no.".
        String requestNo = message.substring(message.lastIndexOf(' ') + 1);
        // Going Home runs the sync, which brings the new complaint into the local store that
        // complaint status reads.
        fromDrawer(home, R.id.nav_home, FragmentHome.class);
        waitUntil(() -> new DataBaseHelper(home).getAllRequestData().blockingGet().stream()
                .anyMatch(r -> r.getRequestNo().equals(requestNo)));
        FragmentComplaintStatus status = fromDrawer(home, R.id.nav_complaint_status, FragmentComplaintStatus.class);
        waitUntil(() -> status.adapter.getCount() > 0);
        Request request = status.adapter.arrComplaints.stream().filter(r -> r.getRequestNo().equals(requestNo)).findFirst().get();
        assertEquals("RP5001", request.getEquipmentNo());
        assertEquals("Exhaust smoke turns black under load", request.getDescription());

        // The add-product button still opens its form after a submit.
        complaintForm(home).btnAddProduct.performClick();
        shown(home, FragmentAddProduct.class);
    }

    @Test
    public void registeredProductIsEditedThroughAddProductAndListedChanged() {
        HomeActivity home = openHome();
        FragmentEquipmentList list = registeredProducts(home);
        assertEquals(Arrays.asList("GS1001", "GS1002", "RP5001"), column(list.listView, R.id.txtSerielNo));
        // Row 2 is RP5001; its edit icon opens the add-product form filled with that product.
        list.listView.getAdapter().getView(2, null, list.listView).findViewById(R.id.imgEdit).performClick();

        FragmentAddProduct form = shown(home, FragmentAddProduct.class);
        // The model is selected only after the model list loads, so the test waits for it.
        waitUntil(() -> "500 Railways".equals(String.valueOf(form.spinnerModel.getSelectedItem())));
        assertEquals("Railway Power Car Genset", form.spinnerProduct.getSelectedItem().toString());
        assertEquals("RP5001", form.edtSerielNumber.getText().toString());
        assertEquals("PC-2201", form.edtCarPower.getText().toString());
        assertEquals("411002", form.edtPincode.getText().toString());
        // The mobile number cannot be changed while editing.
        assertFalse(form.edtMobile.isEnabled());
        form.edtCarPower.setText("PC-2250");
        form.buttonSubmit.performClick();
        assertEquals("Product updated successfully.", alert());

        // Going back reloads the list, which must show the new power car number.
        home.onBackPressed();
        FragmentEquipmentList changed = shown(home, FragmentEquipmentList.class);
        waitUntil(() -> changed.listView.getAdapter() != null);
        assertEquals("PC-2250", column(changed.listView, R.id.txtPowerCar).get(2));
    }

    @Test
    public void addProductRegistersTheProductWhichIsThenListed() {
        HomeActivity home = openHome();
        FragmentAddProduct form = addProductForm(home);
        // Diesel is the default product. Index 2 picks the third of its four models.
        assertEquals("Diesel Genset", form.spinnerProduct.getSelectedItem().toString());
        assertEquals(Arrays.asList("15 kVA Silent", "62.5 kVA Silent", "125 kVA Silent", "320 kVA Open"), items(form.spinnerModel));
        form.spinnerModel.setSelection(2);
        form.edtSerielNumber.setText("GS2101");
        form.edtMobile.setText("9876501234");
        form.edtPincode.setText("411014");
        form.buttonSubmit.performClick();
        assertEquals("Product registered successfully.", alert());

        FragmentEquipmentList list = registeredProducts(home);
        // The new product's row is found by serial, since its position in the list is not fixed.
        int row = column(list.listView, R.id.txtSerielNo).indexOf("GS2101");
        assertEquals("125 kVA Silent", column(list.listView, R.id.txtKva).get(row));
        assertEquals("411014", column(list.listView, R.id.txtZipCode).get(row));
    }

    @Test
    public void excelUploadSendsThePickedWorkbookAndListsEachRowsStatus() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Download holds a text file, an upper-case .XLSX and a real workbook. The picker must
        // list only products.xlsx.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "SITE-B.XLSX").createNewFile();
        File workbook = new File(folder, "products.xlsx");
        // A header row and two products, one of them a railway genset with a power car number.
        String[][] cells = {{"Product", "Model", "Equipment No", "Mobile No", "Zip Code", "Power Car No"},
                {"Diesel Genset", "15 kVA Silent", "XL8001", "9876543210", "411001", ""},
                {"Railway Power Car Genset", "500 Railways", "XL8002", "9876543210", "411001", "PC-3001"}};
        // Apache POI writes a real .xlsx that the upload can read.
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(workbook)) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < cells.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < cells[r].length; c++) {
                    row.createCell(c).setCellValue(cells[r][c]);
                }
            }
            book.write(out);
        }

        HomeActivity home = openHome();
        addProductForm(home).btnUpload.performClick();
        FragmentUploadExcel upload = shown(home, FragmentUploadExcel.class);
        upload.fragmentView.findViewById(R.id.btnBrowse).performClick();
        // Browse starts the picker for a result. The picker is built with that same intent, as the
        // system would start it.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        NormalFilePickActivity picker = Robolectric.buildActivity(NormalFilePickActivity.class, pick).setup().get();
        assertEquals(Arrays.asList(workbook.getAbsolutePath()), picker.filePaths);
        ListView files = picker.findViewById(R.id.listFiles);
        // Tapping the only listed file sets the picker's result, which is then handed back to Home
        // with the original intent.
        shadowOf(files).performItemClick(0);
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(workbook.getAbsolutePath(), upload.txtFilePath.getText().toString());

        upload.fragmentView.findViewById(R.id.btnSubmit).performClick();
        // The reply opens a response dialog under an empty tag. Idling lets its list get filled.
        waitUntil(() -> upload.getParentFragmentManager().findFragmentByTag("") instanceof FragmentResponseDialog);
        shadowOf(getMainLooper()).idle();
        ListView rows = ((FragmentResponseDialog) upload.getParentFragmentManager().findFragmentByTag("")).dialog.findViewById(R.id.listResponse);
        assertEquals(Arrays.asList("Equipment No. :  XL8001", "Equipment No. :  XL8002"), column(rows, R.id.txv_equipment_no));
        assertEquals(Arrays.asList("Status :  Product registered successfully.", "Status :  Product registered successfully."),
                column(rows, R.id.txv_upload_status));
        // After the upload the chosen path is cleared, and both serials appear among the
        // registered products.
        assertEquals("", upload.txtFilePath.getText().toString());

        List<String> serials = column(registeredProducts(home).listView, R.id.txtSerielNo);
        assertTrue(serials.toString(), serials.containsAll(Arrays.asList("XL8001", "XL8002")));
    }

    @Test
    public void complaintFormChecksAndSavedEquipmentJoin() {
        FragmentRegisterComplaint form = complaintForm(openHome());
        // Saved equipment locks the mobile field. Going back to None unlocks every field and
        // clears the serial.
        form.spinnerEuipment.setSelection(1);
        waitUntil(() -> !form.edtMobile.isEnabled());
        form.spinnerEuipment.setSelection(0);
        waitUntil(() -> form.edtMobile.isEnabled());
        assertEquals("", form.edtSerielNumber.getText().toString());
        assertTrue(form.edtSerielNumber.isEnabled() && form.edtPincode.isEnabled() && form.edtCarPower.isEnabled());

        // Each submit stops at the first failing check, in this order: description, mobile
        // present, mobile length, serial, pin code present, pin code length.
        assertEquals(string(R.string.enter_request_desc), toastOf(form.buttonSubmit));
        form.edtRequestDescription.setText("No output");
        assertEquals(string(R.string.enter_mobile_number), toastOf(form.buttonSubmit));
        form.edtMobile.setText("98765");
        assertEquals(string(R.string.invalid_mobile_number), toastOf(form.buttonSubmit));
        form.edtMobile.setText("9876543210");
        assertEquals(string(R.string.enter_seriel_number), toastOf(form.buttonSubmit));
        form.edtSerielNumber.setText("GS1001");
        assertEquals(string(R.string.zipcode_alert), toastOf(form.buttonSubmit));
        form.edtPincode.setText("4110");
        assertEquals(string(R.string.invalid_zipcode), toastOf(form.buttonSubmit));
        // Failed checks leave what was already typed in place.
        assertEquals("No output", form.edtRequestDescription.getText().toString());

        form.spinnerProduct.setSelection(1);
        // The gas product has six models, and its form hides the equipment spinner.
        waitUntil(() -> form.spinnerModel.getCount() == 6);
        settle();
        assertEquals(View.GONE, form.spinnerEuipment.getVisibility());
        form.spinnerModel.setSelection(3);
        form.edtMobile.setText("9876543210");
        form.edtSerielNumber.setText("GG3001");
        form.edtPincode.setText("411001");
        form.buttonSubmit.performClick();
        assertTrue(alert().startsWith("Your complaint is registered."));
        // The fourth gas model goes out with model id 4.
        assertEquals(4, server.complaintRequests.get(0).get("ModelId").getAsInt());
    }

    @Test
    public void addProductModelsFollowTheProductAndTheFormIsChecked() {
        FragmentAddProduct form = addProductForm(openHome());
        form.spinnerProduct.setSelection(1);
        // The railway product has one model, and it comes selected.
        waitUntil(() -> form.spinnerModel.getCount() == 6);
        form.spinnerProduct.setSelection(2);
        waitUntil(() -> form.spinnerModel.getCount() == 1);
        assertEquals("500 Railways", form.spinnerModel.getSelectedItem().toString());

        // Add product checks mobile, serial and pin code like the complaint form, then asks for a
        // power car number for the railway product.
        assertEquals(string(R.string.enter_mobile_number), toastOf(form.buttonSubmit));
        form.edtMobile.setText("987654321");
        assertEquals(string(R.string.invalid_mobile_number), toastOf(form.buttonSubmit));
        form.edtMobile.setText("9876543210");
        assertEquals(string(R.string.enter_seriel_number), toastOf(form.buttonSubmit));
        form.edtSerielNumber.setText("GS1001");
        assertEquals(string(R.string.zipcode_alert), toastOf(form.buttonSubmit));
        form.edtPincode.setText("4110");
        assertEquals(string(R.string.invalid_zipcode), toastOf(form.buttonSubmit));
        form.edtPincode.setText("411001");
        assertEquals(string(R.string.power_car_alert), toastOf(form.buttonSubmit));
        form.edtCarPower.setText("PC-4001");
        form.buttonSubmit.performClick();
        // A serial that is already registered passes the form checks and is refused by the
        // server's reply.
        assertEquals("Equipment no. GS1001 is already registered.", alert());
    }

    /** Browses and picks a new file of that name on storage, as the file picker hands it back. */
    static void pick(HomeActivity home, FragmentUploadExcel upload, String name) throws Exception {
        // An empty file is created under the given name; only its name and path matter to these
        // checks.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.createNewFile();
        upload.fragmentView.findViewById(R.id.btnBrowse).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        ArrayList<NormalFile> picked = new ArrayList<>(Arrays.asList(new NormalFile(file.getAbsolutePath())));
        // The picker never runs: its result, with the file under ResultPickFILE, is handed
        // straight back for the intent that browse started.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
    }

    @Test
    public void excelUploadRefusesAMissingOrNonExcelFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = openHome();
        home.openExcelUploadFragment();
        FragmentUploadExcel upload = shown(home, FragmentUploadExcel.class);
        View submit = upload.fragmentView.findViewById(R.id.btnSubmit);
        // Submitting with no file gives an alert, not a request.
        submit.performClick();
        assertEquals("Please select excel file.", alert());

        // A file without the Excel extension is refused before sending.
        pick(home, upload, "notes.txt");
        submit.performClick();
        assertEquals("Please upload excel file only.", alert());

        // the user leaves before the server's reply comes
        pick(home, upload, "empty.xlsx");
        submit.performClick();
        // Leaving at once and running the pending back transaction detaches the upload screen
        // before its reply comes.
        home.onBackPressed();
        home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().executePendingTransactions();
        assertFalse(upload.isAdded());
        // The late reply arrives for a detached fragment. Home must still be there, showing
        // FragmentHome.
        settle();
        shown(home, FragmentHome.class);
    }

    @Test
    public void formsWhoseListsDidNotLoadAskToWaitInsteadOfSending() {
        HomeActivity home = openHome();
        // With the server stopped, the forms' lists never load.
        server.stop();
        FragmentRegisterComplaint complaint = fromDrawer(home, R.id.nav_registered_complaint, FragmentRegisterComplaint.class);
        settle();
        complaint.edtRequestDescription.setText("No output");
        complaint.edtMobile.setText("9876543210");
        complaint.edtSerielNumber.setText("GS1001");
        complaint.edtPincode.setText("411001");
        // With every field filled in, the form still refuses to send without its lists.
        assertEquals(string(R.string.lists_not_loaded), toastOf(complaint.buttonSubmit));

        complaint.btnAddProduct.performClick();
        FragmentAddProduct product = shown(home, FragmentAddProduct.class);
        settle();
        product.edtMobile.setText("9876543210");
        product.edtSerielNumber.setText("GS2101");
        product.edtPincode.setText("411014");
        // The add-product form refuses in the same way.
        assertEquals(string(R.string.lists_not_loaded), toastOf(product.buttonSubmit));

        FragmentProfile profile = fromDrawer(home, R.id.nav_profile, FragmentProfile.class);
        settle();
        // The profile's pin code still shows 411001 even though no reply came, and saving is
        // refused like the other forms.
        assertEquals("411001", profile.edtZipCode.getText().toString());
        assertEquals(string(R.string.lists_not_loaded), toastOf(profile.buttonSave));
    }
}
