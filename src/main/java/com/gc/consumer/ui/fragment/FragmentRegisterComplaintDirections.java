/*
 * Builds the navigation action that opens the add-product destination carrying one EquipmentList
 * argument under the key "object". The static factory creates the action, setObject can replace
 * the argument, and getArguments turns the stored map into a Bundle when navigation runs. equals
 * and hashCode use the stored argument and the action id.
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

public class FragmentRegisterComplaintDirections {
    @NonNull
    public static ActionNavMainToNavAddProductFragment actionNavMainToNavAddProductFragment(
            @NonNull EquipmentList object) {
        return new ActionNavMainToNavAddProductFragment(object);
    }

    public static class ActionNavMainToNavAddProductFragment implements NavDirections {
        /**
         * Raw map from argument name to value; "object" is its only key.
         */
        public final HashMap arguments = new HashMap();

        private ActionNavMainToNavAddProductFragment(@NonNull EquipmentList object) {
            // @NonNull is not enforced at run time, so a null argument is rejected here
            // explicitly.
            if (object == null) {
                throw new IllegalArgumentException(
                        "Argument \"object\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("object", object);
        }

        @NonNull
        public ActionNavMainToNavAddProductFragment setObject(@NonNull EquipmentList object) {
            if (object == null) {
                throw new IllegalArgumentException(
                        "Argument \"object\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("object", object);
            // Returns the same action so calls can be chained.
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // If the key is absent the Bundle comes back empty.
            if (arguments.containsKey("object")) {
                EquipmentList object = (EquipmentList) arguments.get("object");
                // The test is on the class, not the instance; a null object also takes the
                // Parcelable path and is stored as null.
                if (Parcelable.class.isAssignableFrom(EquipmentList.class) || object == null) {
                    __result.putParcelable("object", (Parcelable) Parcelable.class.cast(object));
                } else if (Serializable.class.isAssignableFrom(EquipmentList.class)) {
                    __result.putSerializable("object", (Serializable) Serializable.class.cast(object));
                } else {
                    // Reached only when EquipmentList is neither Parcelable nor Serializable,
                    // since the value cannot go into a Bundle.
                    throw new UnsupportedOperationException(EquipmentList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_main_to_nav_add_product_fragment;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public EquipmentList getObject() {
            return (EquipmentList) arguments.get("object");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavMainToNavAddProductFragment that = (ActionNavMainToNavAddProductFragment) object;
            if (arguments.containsKey("object") != that.arguments.containsKey("object")) {
                return false;
            }
            // Compares the arguments with their own equals, so distinct but equal EquipmentList
            // instances count as the same action.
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
            // With object hash h and action id a the result is 31 * (31 + h) + a; a null object
            // uses 0 for h.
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
