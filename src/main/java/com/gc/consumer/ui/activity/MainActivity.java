/*
 * Hosts the app's screens as fragments inside one frame and keeps its own stack of them for Back
 * handling. displayView shows a fragment and records it on the stack; removeFrag, removeAllFrag
 * and onBackPressed pop the stack and then show what is left. At startup the home screen is shown
 * if a mobile number is stored, otherwise the profile screen. The options menu opens change
 * password, feedback and share, and logs out by clearing the preferences and returning to
 * LoginActivity.
 */
package com.gc.consumer.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gc.consumer.R;
import com.gc.consumer.application.BaseActivity;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.fragment.FragmentAboutus;
import com.gc.consumer.ui.fragment.FragmentChangePassword;
import com.gc.consumer.ui.fragment.FragmentComplaintStatus;
import com.gc.consumer.ui.fragment.FragmentEquipmentList;
import com.gc.consumer.ui.fragment.FragmentFeedback;
import com.gc.consumer.ui.fragment.FragmentHome;
import com.gc.consumer.ui.fragment.FragmentOurProduct;
import com.gc.consumer.ui.fragment.FragmentProfile;
import com.gc.consumer.ui.fragment.FragmentRegisterComplaint;
import com.gc.consumer.utils.Logger;
import com.gc.consumer.utils.ToastUtils;

import java.util.NoSuchElementException;
import java.util.Stack;

public class MainActivity extends BaseActivity {
    public FragmentHome fragmentHome;
    public FragmentProfile fragmentProfile;
    public FragmentFeedback fragmentFeedback;
    public FragmentChangePassword fragmentChangePassword;
    public FragmentComplaintStatus fragmentComplaintStatus;
    public FragmentEquipmentList fragmentEquipmentList;
    public FragmentOurProduct fragmentOurProduct;
    public FragmentRegisterComplaint fragmentRegisterComplaint;
    public FragmentAboutus fragmentAboutus;

    //Stack is used for back operations
    public Stack<Fragment> fragmentStack = new Stack<>();

    public Toolbar toolbar;
    public ActionBarDrawerToggle toggle;
    /**
     * Read by onPrepareOptionsMenu; setting it false keeps the options menu from being shown.
     */
    public boolean isShowMenu = true;
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initFragments();
        // On recreation the FragmentManager restores the fragment that was on screen, so a first
        // screen is only chosen on a fresh start. The stack, however, starts empty again.
        if (savedInstanceState == null) {
            // A stored, non-empty mobile number counts as a completed profile; without one the
            // user is sent to the profile screen first.
            if (AppSharedPreference.getString("MobileNumber", "", this) != null && AppSharedPreference.getString("MobileNumber", "", this).length() > 0) {
                displayView(fragmentHome, null);
            } else {
                displayView(fragmentProfile, null);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Copies only the "type" extra, with 0 when it is absent, into the activity's current
            // intent, so code that reads getIntent() later sees the latest value.
            getIntent().putExtra("type", intent.getIntExtra("type", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each screen is created once per activity instance. displayView relies on the same instance
     * being reused to compare against the top of the stack.
     */
    private void initFragments() {
        if (fragmentAboutus == null) {
            fragmentAboutus = new FragmentAboutus();
        }
        if (fragmentOurProduct == null) {
            fragmentOurProduct = new FragmentOurProduct();
        }
        if (fragmentRegisterComplaint == null) {
            fragmentRegisterComplaint = new FragmentRegisterComplaint();
        }
        if (fragmentProfile == null) {
            fragmentProfile = new FragmentProfile();
        }
        if (fragmentHome == null) {
            fragmentHome = new FragmentHome();
        }
        if (fragmentFeedback == null) {
            fragmentFeedback = new FragmentFeedback();
        }
        if (fragmentChangePassword == null) {
            fragmentChangePassword = new FragmentChangePassword();
        }
        if (fragmentComplaintStatus == null) {
            fragmentComplaintStatus = new FragmentComplaintStatus();
        }

        if (fragmentEquipmentList == null) {
            fragmentEquipmentList = new FragmentEquipmentList();
        }
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }


    public void displayView(Fragment fragment, Bundle bundle) {
        try {
            if (fragment != null) {
                FragmentManager fragMgr = getSupportFragmentManager();
                FragmentTransaction fragTxn = fragMgr.beginTransaction();
                // Extras are merged into any existing arguments, so keys from earlier calls remain
                // unless the new bundle overwrites them.
                if (bundle != null) {
                    if (fragment.getArguments() != null) {
                        fragment.getArguments().putAll(bundle);
                    } else {
                        fragment.setArguments(bundle);
                    }
                }
                // A fragment that is already added is not replaced again, though the transaction
                // is still committed.
                if (!fragment.isAdded()) {
                    fragTxn.replace(R.id.frame, fragment);
                }
                // lastElement throws NoSuchElementException on an empty stack, and that case
                // pushes too. Example: [Home] plus Profile gives [Home, Profile]; showing Profile
                // again leaves it unchanged.
                try {
                    if (fragment != fragmentStack.lastElement()) {
                        fragmentStack.push(fragment);
                    }
                } catch (NoSuchElementException e) {
                    fragmentStack.push(fragment);
                }
                fragTxn.commit();
            } else {
                Logger.e("MainActivity", "Error in creating fragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being displayed.
        return isShowMenu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionChangePassword) {
            displayView(fragmentChangePassword, null);
            return true;
        } else if (id == R.id.action_exit) {
            // After the preferences are cleared, LoginActivity finds no stored email, so the
            // offline login path shows the network toast.
            AppSharedPreference.putString("Email", "", this);
            AppSharedPreference.putString("UserId", "", this);
            AppSharedPreference.clearAllPreferences(this);
            ToastUtils.showToast(MainActivity.this, "Logout Successfully");
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
            return true;
        } else if (id == R.id.action_share) {
            shareApp();
            return true;
        } else if (id == R.id.action_Feedback) {
            // A new instance is created on each selection, so it never matches the top of the
            // stack and always gets pushed.
            FragmentFeedback fragmentFeedback = new FragmentFeedback();
            displayView(fragmentFeedback, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = getResources().getString(R.string.app_name);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.gc.consumer&hl=en" + "\n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Pops count entries, then either finishes when none are left or shows the new top. Example:
     * [Home, Profile, Feedback] with count 1 shows Profile. Popping more entries than the stack
     * holds throws, and the catch then finishes the activity.
     */
    public void removeFrag(int count) {
        try {
            for (int i = 0; i < count; i++) {
                fragmentStack.pop();
            }
            if (fragmentStack.size() == 0) {
                finish();
            } else {
                displayView(fragmentStack.lastElement(), null);
            }

        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Leaves exactly one entry, the given fragment, so a following Back finishes the activity.
     */
    public void removeAllFrag(Fragment argFragment) {
        try {
            while (!fragmentStack.isEmpty()) {
                fragmentStack.pop();
            }
            displayView(argFragment, null);

        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (fragmentStack.size() == 1) {
                finish();
            } else {
                while (!fragmentStack.isEmpty()) {
                    fragmentStack.pop();
                }
                if (fragmentHome != null) {
                    displayView(fragmentHome, null);
                }
            }
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * true locks the screen to portrait and false to landscape.
     */
    public void setOrientation(boolean argFlag) {
        if(argFlag){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void updateTitle(String title){
        toolbar.setTitle(title);
    }
}
