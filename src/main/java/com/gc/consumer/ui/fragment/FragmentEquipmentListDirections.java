/*
 * Navigation-component action that carries one `EquipmentList`, under the key "object", to the
 * add-product destination. Both the factory method and `setObject` reject null. `getArguments`
 * copies the stored value into a Bundle, as a Parcelable or a Serializable depending on the class.
 * Two actions are equal when they hold equal objects and the same action id.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gc.consumer.R;
import com.gc.consumer.model.response.EquipmentList;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentEquipmentListDirections {

  @NonNull
  public static ActionNavMainToNavAddProductFragment actionNavMainToNavAddProductFragment(
      @NonNull EquipmentList object) {
    return new ActionNavMainToNavAddProductFragment(object);
  }

  @SuppressWarnings("unchecked")
  public static class ActionNavMainToNavAddProductFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the only key ever stored is "object".
     */
    public final HashMap arguments = new HashMap();

    private ActionNavMainToNavAddProductFragment(@NonNull EquipmentList object) {
      // The annotation alone does not stop a null at run time, so the check throws here instead of
      // when the Bundle is built.
      if (object == null) {
        throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("object", object);
    }

    @NonNull
    public ActionNavMainToNavAddProductFragment setObject(@NonNull EquipmentList object) {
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
        EquipmentList object = (EquipmentList) arguments.get("object");
        // The test is on the class, not the instance: Parcelable is tried first, and a null value
        // also takes this branch and is stored as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(EquipmentList.class) || object == null) {
          __result.putParcelable("object", Parcelable.class.cast(object));
        } else if (Serializable.class.isAssignableFrom(EquipmentList.class)) {
          __result.putSerializable("object", Serializable.class.cast(object));
        } else {
          // Reached only if `EquipmentList` is neither Parcelable nor Serializable, so the failure
          // shows up when the Bundle is built.
          throw new UnsupportedOperationException(EquipmentList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Id of the action in the navigation graph resources.
      return R.id.action_nav_main_to_nav_add_product_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EquipmentList getObject() {
      return (EquipmentList) arguments.get("object");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
        ActionNavMainToNavAddProductFragment that = (ActionNavMainToNavAddProductFragment) object;
        // The presence of the key is compared before the values, so an action without the key is
        // not equal to one holding it.
        if (arguments.containsKey("object") != that.arguments.containsKey("object")) {
          return false;
        }
        if (getObject() != null ? !getObject().equals(that.getObject()) : that.getObject() != null) {
          return false;
        }
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual 31-multiplier scheme: with a null object and action id A, the result is
      // 31*(31*1+0)+A = 961+A.
      result = 31 * result + (getObject() != null ? getObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavMainToNavAddProductFragment(actionId=" + getActionId() + "){"
          + "object=" + getObject()
          + "}";
    }
  }
}
