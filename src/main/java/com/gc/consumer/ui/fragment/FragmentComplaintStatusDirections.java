/*
 * Builds the navigation action from the complaint status screen to the complaint tracking screen.
 * It carries one required Request argument under the key "object", the key
 * FragmentComplaintDetails reads from its arguments. The static factory creates the action, and
 * getArguments and getActionId supply the bundle and graph action id that navigation needs. equals
 * and hashCode cover both the argument and the action id.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gc.consumer.R;
import com.gc.consumer.model.response.complaintModel.Request;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentComplaintStatusDirections {
  @NonNull
  public static ActionNavMainToNavComplaintStatusTrackingFragment actionNavMainToNavComplaintStatusTrackingFragment(
      @NonNull Request object) {
    return new ActionNavMainToNavComplaintStatusTrackingFragment(object);
  }

  public static class ActionNavMainToNavComplaintStatusTrackingFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavMainToNavComplaintStatusTrackingFragment(@NonNull Request object) {
      // A null Request is rejected both here and in setObject, so getObject never returns null for
      // an action built through this class.
      if (object == null) {
        throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("object", object);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavMainToNavComplaintStatusTrackingFragment setObject(@NonNull Request object) {
      if (object == null) {
        throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("object", object);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("object")) {
        Request object = (Request) arguments.get("object");
        // Request is Parcelable, so the bundle receives it through putParcelable; the Serializable
        // and exception branches do not apply to this type.
        if (Parcelable.class.isAssignableFrom(Request.class) || object == null) {
          __result.putParcelable("object", Parcelable.class.cast(object));
        } else if (Serializable.class.isAssignableFrom(Request.class)) {
          __result.putSerializable("object", Serializable.class.cast(object));
        } else {
          throw new UnsupportedOperationException(Request.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id of this action in the navigation graph, used together with the bundle from
      // getArguments.
      return R.id.action_nav_main_to_nav_complaint_status_tracking_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Request getObject() {
      return (Request) arguments.get("object");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionNavMainToNavComplaintStatusTrackingFragment.class != object.getClass()) {
          return false;
      }
      ActionNavMainToNavComplaintStatusTrackingFragment that = (ActionNavMainToNavComplaintStatusTrackingFragment) object;
      if (arguments.containsKey("object") != that.arguments.containsKey("object")) {
        return false;
      }
      // Two actions are equal only when they hold equal Requests and have the same action id.
      if (getObject() != null ? !getObject().equals(that.getObject()) : that.getObject() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getObject() != null ? getObject().hashCode() : 0);
      // Example: a Request with hash h gives 31 * (31 + h) + actionId, so actions that differ only
      // in their id hash differently.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainToNavComplaintStatusTrackingFragment(actionId=" + getActionId() + "){"
          + "object=" + getObject()
          + "}";
    }
  }
}
