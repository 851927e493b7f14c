/*
 * Carries the six string arguments of the navigation action from the home screen to the genset
 * health screen. The static factory needs all six up front; each value is null-checked and stored
 * in a shared map, and the fluent setters replace entries under the same checks. getArguments
 * copies each entry in the map into a new Bundle under the same key for the navigation library,
 * while getActionId names the action in the graph. Equality, hashing and toString all read back
 * through the getters and the action id, so two instances holding the same values compare equal
 * and hash alike.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gc.consumer.R;

import java.util.HashMap;

/**
 * Only holds static factories; it does not need an instance to navigate.
 */
public class FragmentHomeDirections {

  /**
   * The only way to create the action, since its constructor is private; all six values must be
   * given, none of them null.
   */
  @NonNull
  public static ActionNavMainToNavGensetHealth actionNavMainToNavGensetHealth(
      @NonNull String gensetSerial, @NonNull String dealerName, @NonNull String dealerCity,
      @NonNull String dealerState, @NonNull String warrantyEndDate,
      @NonNull String lastServiceDate) {
    return new ActionNavMainToNavGensetHealth(gensetSerial, dealerName, dealerCity, dealerState, warrantyEndDate, lastServiceDate);
  }

  /**
   * Values live in the arguments map keyed by name. After construction all six keys are present,
   * unless the public map is changed directly.
   */
  public static class ActionNavMainToNavGensetHealth implements NavDirections {
    /**
     * A raw map shared by the setters, getters, getArguments and equals. Each key name is written
     * out separately in each of them, so renaming an argument means changing every copy.
     */
    public final HashMap arguments = new HashMap();

    private ActionNavMainToNavGensetHealth(@NonNull String gensetSerial,
        @NonNull String dealerName, @NonNull String dealerCity, @NonNull String dealerState,
        @NonNull String warrantyEndDate, @NonNull String lastServiceDate) {
      // The @NonNull annotations are not enforced at runtime, so each value is checked by hand;
      // the first null found throws IllegalArgumentException naming that argument, and
      // construction fails before any later value is checked.
      if (gensetSerial == null) {
        throw new IllegalArgumentException("Argument \"gensetSerial\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gensetSerial", gensetSerial);
      if (dealerName == null) {
        throw new IllegalArgumentException("Argument \"dealerName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerName", dealerName);
      if (dealerCity == null) {
        throw new IllegalArgumentException("Argument \"dealerCity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerCity", dealerCity);
      if (dealerState == null) {
        throw new IllegalArgumentException("Argument \"dealerState\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerState", dealerState);
      if (warrantyEndDate == null) {
        throw new IllegalArgumentException("Argument \"warrantyEndDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("warrantyEndDate", warrantyEndDate);
      if (lastServiceDate == null) {
        throw new IllegalArgumentException("Argument \"lastServiceDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lastServiceDate", lastServiceDate);
    }

    @NonNull
    public ActionNavMainToNavGensetHealth setGensetSerial(@NonNull String gensetSerial) {
      if (gensetSerial == null) {
        throw new IllegalArgumentException("Argument \"gensetSerial\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gensetSerial", gensetSerial);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetHealth setDealerName(@NonNull String dealerName) {
      if (dealerName == null) {
        throw new IllegalArgumentException("Argument \"dealerName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerName", dealerName);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetHealth setDealerCity(@NonNull String dealerCity) {
      if (dealerCity == null) {
        throw new IllegalArgumentException("Argument \"dealerCity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerCity", dealerCity);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetHealth setDealerState(@NonNull String dealerState) {
      if (dealerState == null) {
        throw new IllegalArgumentException("Argument \"dealerState\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerState", dealerState);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetHealth setWarrantyEndDate(@NonNull String warrantyEndDate) {
      if (warrantyEndDate == null) {
        throw new IllegalArgumentException("Argument \"warrantyEndDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("warrantyEndDate", warrantyEndDate);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetHealth setLastServiceDate(@NonNull String lastServiceDate) {
      if (lastServiceDate == null) {
        throw new IllegalArgumentException("Argument \"lastServiceDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lastServiceDate", lastServiceDate);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_main_to_nav_genset_health;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Only keys present in the map are copied, each with putString. A new Bundle is built on
      // every call, so changing a returned Bundle does not change the action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("gensetSerial")) {
        String gensetSerial = (String) arguments.get("gensetSerial");
        __result.putString("gensetSerial", gensetSerial);
      }
      if (arguments.containsKey("dealerName")) {
        String dealerName = (String) arguments.get("dealerName");
        __result.putString("dealerName", dealerName);
      }
      if (arguments.containsKey("dealerCity")) {
        String dealerCity = (String) arguments.get("dealerCity");
        __result.putString("dealerCity", dealerCity);
      }
      if (arguments.containsKey("dealerState")) {
        String dealerState = (String) arguments.get("dealerState");
        __result.putString("dealerState", dealerState);
      }
      if (arguments.containsKey("warrantyEndDate")) {
        String warrantyEndDate = (String) arguments.get("warrantyEndDate");
        __result.putString("warrantyEndDate", warrantyEndDate);
      }
      if (arguments.containsKey("lastServiceDate")) {
        String lastServiceDate = (String) arguments.get("lastServiceDate");
        __result.putString("lastServiceDate", lastServiceDate);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGensetSerial() {
      // Reads the map entry; the cast is unchecked because the map is raw.
      return (String) arguments.get("gensetSerial");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDealerName() {
      return (String) arguments.get("dealerName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDealerCity() {
      return (String) arguments.get("dealerCity");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDealerState() {
      return (String) arguments.get("dealerState");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getWarrantyEndDate() {
      return (String) arguments.get("warrantyEndDate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLastServiceDate() {
      return (String) arguments.get("lastServiceDate");
    }

    @Override
    public boolean equals(Object object) {
      // The same instance returns true at once; an object of any other class never compares equal,
      // because the classes are compared directly.
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;

      ActionNavMainToNavGensetHealth that = (ActionNavMainToNavGensetHealth) object;

      // For each argument, presence in both maps must agree, and then the values must be equal or
      // both null; the first difference returns false.
      if (arguments.containsKey("gensetSerial") != that.arguments.containsKey("gensetSerial")) {
        return false;
      }
      if (getGensetSerial() != null ? !getGensetSerial().equals(that.getGensetSerial()) : that.getGensetSerial() != null) {
        return false;
      }
      if (arguments.containsKey("dealerName") != that.arguments.containsKey("dealerName")) {
        return false;
      }
      if (getDealerName() != null ? !getDealerName().equals(that.getDealerName()) : that.getDealerName() != null) {
        return false;
      }
      if (arguments.containsKey("dealerCity") != that.arguments.containsKey("dealerCity")) {
        return false;
      }
      if (getDealerCity() != null ? !getDealerCity().equals(that.getDealerCity()) : that.getDealerCity() != null) {
        return false;
      }
      if (arguments.containsKey("dealerState") != that.arguments.containsKey("dealerState")) {
        return false;
      }
      if (getDealerState() != null ? !getDealerState().equals(that.getDealerState()) : that.getDealerState() != null) {
        return false;
      }
      if (arguments.containsKey("warrantyEndDate") != that.arguments.containsKey("warrantyEndDate")) {
        return false;
      }
      if (getWarrantyEndDate() != null ? !getWarrantyEndDate().equals(that.getWarrantyEndDate()) : that.getWarrantyEndDate() != null) {
        return false;
      }
      if (arguments.containsKey("lastServiceDate") != that.arguments.containsKey("lastServiceDate")) {
        return false;
      }
      if (getLastServiceDate() != null ? !getLastServiceDate().equals(that.getLastServiceDate()) : that.getLastServiceDate() != null) {
        return false;
      }
      // The action id is compared last, after all six values.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the six values in getter order with the usual multiplier 31, counting null as 0, and
      // then adds the action id. Overflow simply wraps around in int. It reads the same values as
      // equals, so equal actions get equal hashes.
      int result = 1;
      result = 31 * result + (getGensetSerial() != null ? getGensetSerial().hashCode() : 0);
      result = 31 * result + (getDealerName() != null ? getDealerName().hashCode() : 0);
      result = 31 * result + (getDealerCity() != null ? getDealerCity().hashCode() : 0);
      result = 31 * result + (getDealerState() != null ? getDealerState().hashCode() : 0);
      result = 31 * result + (getWarrantyEndDate() != null ? getWarrantyEndDate().hashCode() : 0);
      result = 31 * result + (getLastServiceDate() != null ? getLastServiceDate().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and all six values, showing null for any that are missing.
      return "ActionNavMainToNavGensetHealth(actionId=" + getActionId() + "){"
          + "gensetSerial=" + getGensetSerial()
          + ", dealerName=" + getDealerName()
          + ", dealerCity=" + getDealerCity()
          + ", dealerState=" + getDealerState()
          + ", warrantyEndDate=" + getWarrantyEndDate()
          + ", lastServiceDate=" + getLastServiceDate()
          + "}";
    }
  }
}
