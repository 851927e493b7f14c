/*
 * The main screen, which hosts a navigation drawer over a NavController. onCreate fills the drawer
 * header with the stored name and Base64 image, ties the toolbar and drawer to the navigation
 * graph, and replaces the drawer's item handling with its own switch. Fragments call the open
 * methods, updateTitle and setOrientation to move between destinations and adjust this host. On
 * start, a user with no stored mobile number is sent to the profile first, and sign-out clears all
 * preferences and returns to LoginActivity.
 */
package com.gc.consumer.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.gc.consumer.R;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.utils.ToastUtils;
import com.google.android.material.navigation.NavigationView;

public class HomeActivity extends AppCompatActivity {
    public AppBarConfiguration mAppBarConfiguration;
    public NavController navController;
    public Toolbar toolbar;
    public TextView userNameTxt;
    public ImageView imageViewUser;

    /**
     * Decodes the Base64 text into bytes and then into a bitmap. Invalid Base64 is caught and
     * gives null, and decodeByteArray itself gives null when the bytes are not an image, which
     * leaves the header image empty.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        // This value is replaced below by the text view inside the drawer header, which is the one
        // that shows the welcome text.
        userNameTxt = findViewById(R.id.txtUName);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);


        View headerview = navigationView.getHeaderView(0);
        userNameTxt = headerview.findViewById(R.id.txtUName);
        imageViewUser = headerview.findViewById(R.id.imageViewUser);

        // Missing names become empty strings, so with no names stored the text reads "Welcome"
        // followed by two spaces.
        userNameTxt.setText("Welcome " + AppSharedPreference.getString("FirstName", "", this) + " " + AppSharedPreference.getString("LastName", "", this));
        // The header image is set only when a non-empty image string is stored.
        if (AppSharedPreference.getString("user_image", "", this) != null && AppSharedPreference.getString("user_image", "", this).length() > 0)
            imageViewUser.setImageBitmap(StringToBitMap(AppSharedPreference.getString("user_image", "", HomeActivity.this)));

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_home).setDrawerLayout(drawer).build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Replaces the listener that setupWithNavController just installed, so each item goes
        // through this switch, and unknown ids go home. Returning false means the item is not
        // marked as selected.
        navigationView.setNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.nav_complaint_status:
                    navController.navigate(R.id.nav_complaint_status);
                    break;
                case R.id.nav_registered_complaint:
                    navController.navigate(R.id.nav_registered_complaint);
                    break;
                case R.id.nav_profile:
                    navController.navigate(R.id.nav_profile);
                    break;
                case R.id.nav_our_product:
                    navController.navigate(R.id.nav_our_product);
                    break;
                case R.id.nav_register_product:
                    navController.navigate(R.id.nav_register_product);
                    break;
                case R.id.nav_about_us:
                    navController.navigate(R.id.nav_about_us);
                    break;
                case R.id.nav_change_password:
                    navController.navigate(R.id.nav_change_password);
                    break;
                case R.id.nav_feedback:
                    navController.navigate(R.id.nav_feedback);
                    break;
                // Empties the whole preference file, and finish keeps Back from returning to this
                // screen after login opens.
                case R.id.nav_sign_out:
                    AppSharedPreference.putString("Email", "", HomeActivity.this);
                    AppSharedPreference.putString("UserId", "", HomeActivity.this);
                    AppSharedPreference.clearAllPreferences(HomeActivity.this);
                    ToastUtils.showToast(this, "Logout Successfully");
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    break;
                default:
                    navController.navigate(R.id.nav_home);
                    break;
            }
            // The drawer closes after every choice, sign-out included.
            drawer.close();
            return false;
        });

        // Runs after navController is assigned, so it can navigate. An empty stored mobile number
        // sends the user to the profile screen first.
        if (AppSharedPreference.getString("MobileNumber", "", this) == null || AppSharedPreference.getString("MobileNumber", "", this).length() <= 0) {
            navController.navigate(R.id.nav_profile);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looks up the controller of the same host fragment, then falls back to the default up
        // behaviour when it cannot go up.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * These action ids resolve from the current destination, and NavController throws if that
     * destination does not define the action.
     */
    public void openDeviceHealthFragment(Bundle queryParams) {
        navController.navigate(R.id.action_nav_main_to_nav_genset_health, queryParams);
    }

    public void openGensetFaultLogFragment(Bundle queryParams) {
        navController.navigate(R.id.action_nav_main_to_nav_genset_fault_log, queryParams);
    }

    public void openAddProductFragment(Bundle queryParams) {
        navController.navigate(R.id.action_nav_main_to_nav_add_product_fragment, queryParams);
    }

    public void openAddProductFragment() {
        navController.navigate(R.id.action_nav_main_to_nav_add_product_fragment);
    }

    public void openRegisterProductFragment() {
        navController.navigate(R.id.nav_register_product);
    }

    public void openExcelUploadFragment() {
        navController.navigate(R.id.nav_upload_excel);
    }

    public void openComplaintTrackingFragment(Bundle queryParams) {
        navController.navigate(R.id.action_nav_main_to_nav_complaint_status_tracking_fragment, queryParams);
    }

    /**
     * NavigationUI sets the toolbar title again on the next destination change, so this title
     * lasts only until then.
     */
    public void updateTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Changes the orientation of the device. Set to false for landscape
     * orientation and true otherwise.
     *
     * @param portrait whether to set portrait orientation
     */
    public void setOrientation(boolean portrait) {
        // Both branches fix one orientation, and no call here returns to rotation with the sensor.
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
