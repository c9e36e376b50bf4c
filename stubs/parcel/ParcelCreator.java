// Stand-in for the R8-merged Parcelable.Creator the bundled AndroidX copy uses (kind 29 =
// ActivityResult.CREATOR).
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import results.ActivityResult;

public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new ActivityResult(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
