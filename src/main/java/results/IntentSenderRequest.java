/*
 * Parcelable request holding an intent sender, an optional fill-in intent and two flag words. The
 * constructor checks that the sender is non-null. writeToParcel writes the sender, the fill-in
 * intent, the mask and the values in that order, so anything that reads a parcel back must read in
 * the same order.
 */
package results;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IntentSenderRequest implements Parcelable {

	public final IntentSender intentSender;

	public final Intent fillInIntent;

	public final int flagsMask;

	public final int flagsValues;

	public IntentSenderRequest(IntentSender intentSender,
			Intent fillInIntent,
			final int flagsMask,
			final int flagsValues) {
		Intrinsics.checkNotNullParameter(intentSender, "intentSender");
		this.intentSender = intentSender;
		this.fillInIntent = fillInIntent;
		this.flagsMask = flagsMask;
		this.flagsValues = flagsValues;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkNotNullParameter(dest, "dest");
		dest.writeParcelable(intentSender, flags);
		dest.writeParcelable(fillInIntent, flags);
		dest.writeInt(flagsMask);
		dest.writeInt(flagsValues);
	}

	public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new RequestCreator(0);
}
