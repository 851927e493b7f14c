/*
 * Carries six required text arguments for the fault-log screen (genset serial, dealer name, city
 * and state, warranty end date, last service date), stored in one raw HashMap keyed by argument
 * name. fromBundle reads and checks them from an incoming Bundle, and toBundle writes whatever
 * keys are present back out. Builder assembles a set either from six values or from a copy of an
 * existing instance, then hands a copy of its map to the private constructor. equals and hashCode
 * compare by value, so two instances holding the same strings are interchangeable.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FaultLogFragmentArgs implements NavArgs {
    /**
     * Holds one entry per argument, keyed by the same names used as Bundle keys. It is raw and
     * public, so the getters cast each value back to String on every read.
     */
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();
    
    /**
     * Sets the bundle's class loader before reading anything, then checks the keys in a fixed
     * order: gensetSerial, dealerName, dealerCity, dealerState, warrantyEndDate, lastServiceDate.
     * The first key that is absent, or present with a null value, throws IllegalArgumentException
     * and no instance is returned. For example, a bundle holding only gensetSerial fails on
     * dealerName with the "missing" message. An empty string passes, because only null is
     * rejected.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static FaultLogFragmentArgs fromBundle(@NonNull Bundle bundle) { FaultLogFragmentArgs __result = new FaultLogFragmentArgs(); bundle.setClassLoader(FaultLogFragmentArgs.class.getClassLoader()); if (bundle.containsKey("gensetSerial")) {
  String gensetSerial;
  gensetSerial = bundle.getString("gensetSerial");
  // A key that is present but maps to null gets its own "non-null" message, separate from the
  // "missing" message used when the key is absent.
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
 return __result;  }
    /**
     * For each of the six keys, this first compares whether both maps contain the key and then
     * compares the values null-safely. The presence test matters because get returns null both for
     * an absent key and for a stored null. Comparing with getClass means an instance is never
     * equal to an instance of a subclass. Two instances made with the no-argument constructor are
     * equal.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || FaultLogFragmentArgs.class != object.getClass()) {
            return false;
        }
        FaultLogFragmentArgs that = (FaultLogFragmentArgs) object;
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
     * Folds the six values into a result in the same order as equals, using 31 as the multiplier
     * and 0 for null, so equal instances get equal hashes. For an empty instance the result starts
     * at 1 and is multiplied by 31 six times, ending at 887503681.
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
     * Writes only the keys present in the map, so an instance from the no-argument constructor
     * produces an empty Bundle, and passing that Bundle to fromBundle throws on gensetSerial. A
     * complete instance survives toBundle followed by fromBundle as an equal object.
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
     * Values that are absent print as "null", because the getters return null for a missing key.
     */
    @NonNull
    @Override
    public String toString() {
        return "FaultLogFragmentArgs{"
            + "gensetSerial=" + getGensetSerial()
            + ", dealerName=" + getDealerName()
            + ", dealerCity=" + getDealerCity()
            + ", dealerState=" + getDealerState()
            + ", warrantyEndDate=" + getWarrantyEndDate()
            + ", lastServiceDate=" + getLastServiceDate()
        + "}";
    }

    /**
     * Leaves the map empty. Every getter on such an instance returns null until the map is filled.
     */
    @SuppressWarnings("unchecked")
    public FaultLogFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later changes to the builder's map do
     * not reach an instance that has already been built.
     */
    @SuppressWarnings("unchecked")
    private FaultLogFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Casts the stored value to String, and returns null when the key is absent. The getters below
     * follow the same pattern, one per key.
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
     * A builder starts either from all six values or from a copy of an existing instance. Each
     * setter replaces one value and returns the builder for chaining, and build turns the current
     * map into a new instance.
     */
    @SuppressWarnings("unchecked")
    public static class Builder {
        public final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries, so setters on this builder leave the original unchanged.
         * The original is not checked, so any keys it lacks stay absent here too.
         */
        public Builder(@NonNull FaultLogFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Checks the parameters in order and stores each one before checking the next. The first
         * null throws, and the partly filled builder never reaches the caller.
         */
        public Builder(@NonNull String gensetSerial, @NonNull String dealerName, @NonNull String dealerCity, @NonNull String dealerState, @NonNull String warrantyEndDate, @NonNull String lastServiceDate) {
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

        /**
         * Each call hands a fresh copy of the current map to the private constructor, so build can
         * be called again after further setter calls, and every call yields an independent
         * instance.
         */
        @NonNull
        public FaultLogFragmentArgs build() {
            FaultLogFragmentArgs result = new FaultLogFragmentArgs(arguments);
            return result;
        }

        /**
         * Rejects null with the same message that fromBundle uses, so a builder can never hold a
         * null value under this key.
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
         * Reads the builder's current value, reflecting any setter calls made after construction.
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
