/*
 * Packs six required strings into a navigation action whose id is
 * R.id.action_nav_main_to_nav_genset_fault_log, using the same key names as
 * GensetHealthFragmentArgs. The static factory passes the six values to the private constructor,
 * which rejects nulls and stores them in a map. Setters can then replace values, getArguments
 * turns the map into a Bundle, and getActionId supplies the action's resource id, both through the
 * NavDirections interface. equals and hashCode cover the six values and the action id.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gc.consumer.R;

import java.util.HashMap;

/**
 * Holds no state; its only member is the static factory.
 */
public class GensetHealthFragmentDirections {
  /**
   * Outside this class, the only way to create the action, since the constructor is private. The
   * parameter order must match the constructor's: all six are Strings, so a swap would compile
   * without error and silently mix up the values.
   */
  @NonNull
  public static ActionNavMainToNavGensetFaultLog actionNavMainToNavGensetFaultLog(
      @NonNull String gensetSerial, @NonNull String dealerName, @NonNull String dealerCity,
      @NonNull String dealerState, @NonNull String warrantyEndDate, @NonNull String lastServiceDate) {
    return new ActionNavMainToNavGensetFaultLog(gensetSerial, dealerName, dealerCity, dealerState, warrantyEndDate, lastServiceDate);
  }

  public static class ActionNavMainToNavGensetFaultLog implements NavDirections {
    /**
     * Keyed by argument name; the constructor fills all six keys and setters only replace entries,
     * so every key stays present unless the public map is changed directly.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Checks every parameter for null before storing any; the first null in parameter order sets
     * the exception message.
     */
    private ActionNavMainToNavGensetFaultLog(@NonNull String gensetSerial,
        @NonNull String dealerName, @NonNull String dealerCity, @NonNull String dealerState,
        @NonNull String warrantyEndDate, @NonNull String lastServiceDate) {
      if (gensetSerial == null) {
        throw new IllegalArgumentException("Argument \"gensetSerial\" is marked as non-null but was passed a null value.");
      }
      if (dealerName == null) {
        throw new IllegalArgumentException("Argument \"dealerName\" is marked as non-null but was passed a null value.");
      }
      if (dealerCity == null) {
        throw new IllegalArgumentException("Argument \"dealerCity\" is marked as non-null but was passed a null value.");
      }
      if (dealerState == null) {
        throw new IllegalArgumentException("Argument \"dealerState\" is marked as non-null but was passed a null value.");
      }
      if (warrantyEndDate == null) {
        throw new IllegalArgumentException("Argument \"warrantyEndDate\" is marked as non-null but was passed a null value.");
      }
      if (lastServiceDate == null) {
        throw new IllegalArgumentException("Argument \"lastServiceDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gensetSerial", gensetSerial);
      this.arguments.put("dealerName", dealerName);
      this.arguments.put("dealerCity", dealerCity);
      this.arguments.put("dealerState", dealerState);
      this.arguments.put("warrantyEndDate", warrantyEndDate);
      this.arguments.put("lastServiceDate", lastServiceDate);
    }

    /**
     * Changes this action in place and returns it, so setGensetSerial(x).setDealerName(y) updates
     * one object. Changing a value after the action sits in a hash-based collection also changes
     * its hashCode.
     */
    @NonNull
    public ActionNavMainToNavGensetFaultLog setGensetSerial(@NonNull String gensetSerial) {
      if (gensetSerial == null) {
        throw new IllegalArgumentException("Argument \"gensetSerial\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gensetSerial", gensetSerial);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetFaultLog setDealerName(@NonNull String dealerName) {
      if (dealerName == null) {
        throw new IllegalArgumentException("Argument \"dealerName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerName", dealerName);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetFaultLog setDealerCity(@NonNull String dealerCity) {
      if (dealerCity == null) {
        throw new IllegalArgumentException("Argument \"dealerCity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerCity", dealerCity);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetFaultLog setDealerState(@NonNull String dealerState) {
      if (dealerState == null) {
        throw new IllegalArgumentException("Argument \"dealerState\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerState", dealerState);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetFaultLog setWarrantyEndDate(@NonNull String warrantyEndDate) {
      if (warrantyEndDate == null) {
        throw new IllegalArgumentException("Argument \"warrantyEndDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("warrantyEndDate", warrantyEndDate);
      return this;
    }

    @NonNull
    public ActionNavMainToNavGensetFaultLog setLastServiceDate(@NonNull String lastServiceDate) {
      if (lastServiceDate == null) {
        throw new IllegalArgumentException("Argument \"lastServiceDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lastServiceDate", lastServiceDate);
      return this;
    }

    /**
     * Builds a new Bundle on each call, using putString under the six key names that
     * GensetHealthFragmentArgs.fromBundle reads. A key is skipped only if it was removed from the
     * public map.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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

    /**
     * The action's resource id; equals and hashCode both include it, so actions with the same
     * strings but different ids never compare equal.
     */
    @Override
    public int getActionId() {
      return R.id.action_nav_main_to_nav_genset_fault_log;
    }

    /**
     * Casts the raw map value; since the constructor and setters reject null, this returns a
     * string unless the map was changed directly.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getGensetSerial() {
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

    /**
     * Applies the same per-key presence and value checks as the args class, plus the action id.
     * For example, two actions made by the factory with identical strings are equal, and calling
     * setDealerCity with a different city on one makes them unequal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses getClass rather than instanceof, so a subclass instance never equals this action.
      if (object == null || ActionNavMainToNavGensetFaultLog.class != object.getClass()) {
          return false;
      }
      ActionNavMainToNavGensetFaultLog that = (ActionNavMainToNavGensetFaultLog) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Uses the same 31-multiplier fold over the six values as the args class, then one more step
     * adds result = 31 * result + getActionId(). Equal strings with the same id therefore give
     * equal hashes, matching equals.
     */
    @Override
    public int hashCode() {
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

    /**
     * Puts the action id in the prefix, ahead of the six values, each read through its getter.
     */
    @Override
    public String toString() {
      return "ActionNavMainToNavGensetFaultLog(actionId=" + getActionId() + "){"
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
