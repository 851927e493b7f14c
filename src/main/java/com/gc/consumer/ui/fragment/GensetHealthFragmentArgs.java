/*
 * Carries the six string values a genset health screen receives through AndroidX Navigation, all
 * stored under fixed keys in one shared map. fromBundle rebuilds an instance from an incoming
 * Bundle and rejects any missing or null value. toBundle writes the map back out under the same
 * keys, and the typed getters read from it by cast. The nested Builder collects the same six
 * values, checking each for null, and build copies its map into a new instance; equals, hashCode
 * and toString all read through the getters.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GensetHealthFragmentArgs implements NavArgs {
  /**
   * Holds every argument by its string key; the map is raw, so each getter casts its value to
   * String, and a key absent from the map reads as null. The reference is final, but it is public,
   * so any caller can still change the contents.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map; fromBundle fills it key by key.
   */
  public GensetHealthFragmentArgs() {
  }

  /**
   * Called from Builder.build; putAll copies the entries, so later setter calls on that builder
   * leave this instance unchanged.
   */
  private GensetHealthFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks the six keys in a fixed order (gensetSerial, dealerName, dealerCity, dealerState,
   * warrantyEndDate, lastServiceDate) and throws IllegalArgumentException at the first one that is
   * absent or holds null. A Bundle missing both dealerName and lastServiceDate therefore reports
   * only dealerName.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static GensetHealthFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GensetHealthFragmentArgs __result = new GensetHealthFragmentArgs();
    // Set before any read, so unparcelling the Bundle's contents uses the loader that loaded this
    // class.
    bundle.setClassLoader(GensetHealthFragmentArgs.class.getClassLoader());
    // An absent key and a present key holding null both fail, each with its own message, so this
    // path never puts a null into the map.
    if (bundle.containsKey("gensetSerial")) {
      String gensetSerial;
      gensetSerial = bundle.getString("gensetSerial");
      if (gensetSerial == null) {
        throw new IllegalArgumentException("Argument \"gensetSerial\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("gensetSerial", gensetSerial);
    } else {
      throw new IllegalArgumentException("Required argument \"gensetSerial\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dealerName")) {
      String dealerName;
      dealerName = bundle.getString("dealerName");
      if (dealerName == null) {
        throw new IllegalArgumentException("Argument \"dealerName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dealerName", dealerName);
    } else {
      throw new IllegalArgumentException("Required argument \"dealerName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dealerCity")) {
      String dealerCity;
      dealerCity = bundle.getString("dealerCity");
      if (dealerCity == null) {
        throw new IllegalArgumentException("Argument \"dealerCity\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dealerCity", dealerCity);
    } else {
      throw new IllegalArgumentException("Required argument \"dealerCity\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dealerState")) {
      String dealerState;
      dealerState = bundle.getString("dealerState");
      if (dealerState == null) {
        throw new IllegalArgumentException("Argument \"dealerState\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dealerState", dealerState);
    } else {
      throw new IllegalArgumentException("Required argument \"dealerState\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("warrantyEndDate")) {
      String warrantyEndDate;
      warrantyEndDate = bundle.getString("warrantyEndDate");
      if (warrantyEndDate == null) {
        throw new IllegalArgumentException("Argument \"warrantyEndDate\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("warrantyEndDate", warrantyEndDate);
    } else {
      throw new IllegalArgumentException("Required argument \"warrantyEndDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lastServiceDate")) {
      String lastServiceDate;
      lastServiceDate = bundle.getString("lastServiceDate");
      if (lastServiceDate == null) {
        throw new IllegalArgumentException("Argument \"lastServiceDate\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("lastServiceDate", lastServiceDate);
    } else {
      throw new IllegalArgumentException("Required argument \"lastServiceDate\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all six keys held non-null strings, so every getter on the result returns
    // a value.
    return __result;
  }

  /**
   * Casts the raw map value; it returns null only for an instance whose map lacks the key, such as
   * one made with the public no-argument constructor.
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
   * Writes back only the keys present in the map, each via putString under the same name
   * fromBundle reads. When all six keys are set, fromBundle(args.toBundle()) yields an equal
   * instance. An instance from the empty constructor gives an empty Bundle, which fromBundle would
   * reject.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
   * Compares the exact class, then checks each key's presence before its value. This tells an
   * absent key apart from a key mapped to null, even though the getter returns null for both.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class.
    if (object == null || GensetHealthFragmentArgs.class != object.getClass()) {
        return false;
    }
    GensetHealthFragmentArgs that = (GensetHealthFragmentArgs) object;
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
    return true;
  }

  /**
   * Folds the six values in getter order as result = 31 * result + hash, using 0 for null. For an
   * empty map that is 1 multiplied by 31 six times, giving 887503681; with real strings the int
   * sum wraps on overflow. Key presence is not mixed in, so an absent key and a null value hash
   * the same, which still gives equal hashes for equal objects.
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
    return result;
  }

  /**
   * Prints every field through its getter, so an absent key shows as null.
   */
  @Override
  public String toString() {
    return "GensetHealthFragmentArgs{"
        + "gensetSerial=" + getGensetSerial()
        + ", dealerName=" + getDealerName()
        + ", dealerCity=" + getDealerCity()
        + ", dealerState=" + getDealerState()
        + ", warrantyEndDate=" + getWarrantyEndDate()
        + ", lastServiceDate=" + getLastServiceDate()
        + "}";
  }

  /**
   * Assembles the values for a new GensetHealthFragmentArgs; its own map is filled either from an
   * existing instance or from six checked strings, and build copies it.
   */
  public static class Builder {
    public final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setters here do not alter the original; passing a null
     * original throws NullPointerException when its map is read.
     */
    public Builder(GensetHealthFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks all six strings before storing any of them; the first null in parameter order decides
     * the exception message.
     */
    public Builder(@NonNull String gensetSerial, @NonNull String dealerName,
        @NonNull String dealerCity, @NonNull String dealerState, @NonNull String warrantyEndDate,
        @NonNull String lastServiceDate) {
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
     * Each call hands a fresh copy of the current map to the private constructor, so one builder
     * can be reused. If you build, change a value with a setter and build again, the first result
     * keeps its old values.
     */
    @NonNull
    public GensetHealthFragmentArgs build() {
      GensetHealthFragmentArgs result = new GensetHealthFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces one value and returns this builder for chaining. Null is rejected with the same
     * IllegalArgumentException as in the constructor, so the setters never put a null into the
     * map.
     */
    @NonNull
    public Builder setGensetSerial(@NonNull String gensetSerial) {
      if (gensetSerial == null) {
        throw new IllegalArgumentException("Argument \"gensetSerial\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gensetSerial", gensetSerial);
      return this;
    }

    @NonNull
    public Builder setDealerName(@NonNull String dealerName) {
      if (dealerName == null) {
        throw new IllegalArgumentException("Argument \"dealerName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerName", dealerName);
      return this;
    }

    @NonNull
    public Builder setDealerCity(@NonNull String dealerCity) {
      if (dealerCity == null) {
        throw new IllegalArgumentException("Argument \"dealerCity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerCity", dealerCity);
      return this;
    }

    @NonNull
    public Builder setDealerState(@NonNull String dealerState) {
      if (dealerState == null) {
        throw new IllegalArgumentException("Argument \"dealerState\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealerState", dealerState);
      return this;
    }

    @NonNull
    public Builder setWarrantyEndDate(@NonNull String warrantyEndDate) {
      if (warrantyEndDate == null) {
        throw new IllegalArgumentException("Argument \"warrantyEndDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("warrantyEndDate", warrantyEndDate);
      return this;
    }

    @NonNull
    public Builder setLastServiceDate(@NonNull String lastServiceDate) {
      if (lastServiceDate == null) {
        throw new IllegalArgumentException("Argument \"lastServiceDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("lastServiceDate", lastServiceDate);
      return this;
    }

    /**
     * Returns the builder's current values, which are not yet built; after Builder(original) on an
     * instance from the empty constructor they can be null.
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
  }
}
