// Stand-in for the R8-merged Parcelable.Creator the bundled AndroidX copy uses (kind 0 =
// IntentSenderRequest.CREATOR): reads the fields in the order writeToParcel wrote them.
package results;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class RequestCreator implements Parcelable.Creator<IntentSenderRequest> {
    public RequestCreator(int kind) {
    }

    @Override
    public IntentSenderRequest createFromParcel(Parcel source) {
        IntentSender intentSender = source.readParcelable(IntentSender.class.getClassLoader());
        Intent fillInIntent = source.readParcelable(Intent.class.getClassLoader());
        return new IntentSenderRequest(intentSender, fillInIntent, source.readInt(), source.readInt());
    }

    @Override
    public IntentSenderRequest[] newArray(int size) {
        return new IntentSenderRequest[size];
    }
}
