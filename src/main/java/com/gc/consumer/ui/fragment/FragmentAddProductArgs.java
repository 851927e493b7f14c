/*
 * Carries the single required argument of the add product screen, an EquipmentList stored under
 * "object", as a Navigation NavArgs type. fromBundle reads the value from a Bundle, toBundle
 * writes it back, and Builder creates or changes an instance. The value lives in the arguments map
 * under the same key that FragmentAddProduct reads with getSerializable. Equality, hashing and
 * toString look only at that entry.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.gc.consumer.model.response.EquipmentList;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentAddProductArgs implements NavArgs {
  /**
   * Raw map of argument name to value; only the "object" key is used.
   */
  public final HashMap arguments = new HashMap();

  public FragmentAddProductArgs() {
  }

  @SuppressWarnings("unchecked")
  private FragmentAddProductArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentAddProductArgs fromBundle(@NonNull Bundle bundle) {
    FragmentAddProductArgs __result = new FragmentAddProductArgs();
    // Setting the class loader lets the Bundle rebuild EquipmentList whether it was written as a
    // Parcelable or as a Serializable.
    bundle.setClassLoader(FragmentAddProductArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException, since the argument has
    // no default.
    if (bundle.containsKey("object")) {
      EquipmentList object;
      // Fails with UnsupportedOperationException when EquipmentList is neither Parcelable nor
      // Serializable.
      if (Parcelable.class.isAssignableFrom(EquipmentList.class) || Serializable.class.isAssignableFrom(EquipmentList.class)) {
        object = (EquipmentList) bundle.get("object");
      } else {
        throw new UnsupportedOperationException(EquipmentList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (object == null) {
        throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("object", object);
    } else {
      throw new IllegalArgumentException("Required argument \"object\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public EquipmentList getObject() {
    return (EquipmentList) arguments.get("object");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("object")) {
      EquipmentList object = (EquipmentList) arguments.get("object");
      // Parcelable is preferred when EquipmentList implements it, and a null value also goes
      // through putParcelable. If the key was never set, the returned Bundle is empty.
      if (Parcelable.class.isAssignableFrom(EquipmentList.class) || object == null) {
        __result.putParcelable("object", (Parcelable) Parcelable.class.cast(object));
      } else if (Serializable.class.isAssignableFrom(EquipmentList.class)) {
        __result.putSerializable("object", (Serializable) Serializable.class.cast(object));
      } else {
        throw new UnsupportedOperationException(EquipmentList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Standard 31-based hash over the one argument, with null counting as 0; an instance without a
    // value hashes to 31 * 1 + 0 = 31.
    __result = 31 * __result + (getObject() != null ? getObject().hashCode() : 0);
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || FragmentAddProductArgs.class != object.getClass()) {
        return false;
    }
    FragmentAddProductArgs that = (FragmentAddProductArgs) object;
    // Two instances differ when only one of them has the key, even though getObject returns null
    // both for a missing key and for a null value.
    if (arguments.containsKey("object") != that.arguments.containsKey("object")) {
      return false;
    }
    if (getObject() != null ? !getObject().equals(that.getObject()) : that.getObject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "FragmentAddProductArgs{"
        + "object=" + getObject()
        + "}";
  }

  public static class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Copies the map of an existing instance, so changes made through this Builder do not alter
     * that instance.
     */
    public Builder(FragmentAddProductArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EquipmentList object) {
      if (object == null) {
        throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("object", object);
    }

    @NonNull
    public FragmentAddProductArgs build() {
      // The constructor copies the map, so later setObject calls on this Builder do not change
      // instances already built.
      FragmentAddProductArgs result = new FragmentAddProductArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setObject(@NonNull EquipmentList object) {
      if (object == null) {
        throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("object", object);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EquipmentList getObject() {
      return (EquipmentList) arguments.get("object");
    }
  }
}
