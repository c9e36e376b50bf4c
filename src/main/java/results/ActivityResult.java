package results;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

/**
 * Container for the result of an Activity.
 */
public final class ActivityResult implements Parcelable {

        /**
         * Creates a new ActivityResult instance.
         *
         * @param theData An Intent carrying result data, or null.
         * @param theResultCode The integer result code returned by the child activity.
         */
        public ActivityResult(Intent theData, int theResultCode) {
                resultCode = theResultCode;
                data = theData;
        }

        /**
         * Retrieve the resultCode as returned from the child activity.
         */
        public final int resultCode;

        /**
         * Retrieve the data returned from the child activity.
         */
        public final Intent data;

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public String toString() {
                // Example: resultCode -1 with no data prints ActivityResult{resultCode=RESULT_OK,
                // data=null}.
                StringBuilder str = new StringBuilder("ActivityResult{");
                    str.append("resultCode").append('=');
                    str.append(getResultCodeName(resultCode))
                        .append(", ");

                    str.append("data").append('=')
                        .append(data).append('}');

                return str.toString();

        }

        @Override
        public void writeToParcel(Parcel theDest, int flags) {
                theDest.writeInt(resultCode);
                // A presence flag comes before the Intent: 0 for null, or 1 followed by the
                // Intent's own fields. The Parcel constructor reads them in this order.
                if (data == null) {
                    theDest.writeInt(0);
                } else {
                    theDest.writeInt(1);
                    data.writeToParcel(theDest, flags);
                }
        }

        /**
         * Creator that rebuilds instances from a Parcel.
         */
        public static final Creator<ActivityResult> CREATOR = new ParcelCreator(29);

        /**
         * Reads resultCode, then the flag. Any nonzero flag means an Intent follows.
         */
        public ActivityResult(Parcel source) {
            resultCode = source.readInt();
            data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
        }

        private static String getResultCodeName(int resultCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    return "RESULT_OK";
                case Activity.RESULT_CANCELED:
                    return "RESULT_CANCELED";
                default:
                    // Any other code prints as its plain number, for example 1 prints as "1".
                    return String.valueOf(resultCode);
            }
        }
}
