package app.contacts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.TimeInterpolator;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.DismissDialogListener;
import app.ads.OpenFileDialogListener;
import app.contacts2.NoOpClickListener;
import app.util.SharedUtils;

import base.BaseCallbacks;

import com.google.android.gms.internal.ads.pq0;
import com.google.android.material.resources.MaterialAttributes;
import com.ralvarex.simcontacts.R;

import compat.SignatureReader;

import emoji.FontEmojiConfig;
import emoji.FontRequestLoader;
import emoji.SignatureReaderApi28;

import androidx.core.provider.FontRequest;

import logging.AdClientLogger;

import app.model.CachedContact;
import app.util.CommonHelpers;

import androidx.core.content.FileProvider;

import kotlin.ExceptionsKt;
import kotlin.ranges.IntRange;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

import triggers.UriTrigger;
import triggers.UriTriggerSet;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import work.EnumOrdinals;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete subclasses supply the drag callbacks and the intent/result pair; the few non-abstract
 * instance methods return null or 0, or do nothing, until overridden. Everything else is static
 * and needs no instance.
 */
public abstract class ContactHelper implements BaseCallbacks {

    /**
     * Returns null unless overridden, so a subclass with no ready result need not implement it.
     */
    public SynchronousResult getSynchronousResult(Context context, Object attrs) {
        return null;
    }

    /**
     * Both this and getViewHorizontalDragRange return 0 until a subclass overrides them with a
     * real distance.
     */
    public int getMaxDragOffset() {
        return 0;
    }

    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    /**
     * Left empty so a subclass only overrides it when it must react to a capture.
     */
    public void onViewCaptured(View view, int pointerId) {
    }

    /**
     * Each concrete subclass must implement the eight abstract methods below; this class gives
     * them no behaviour of its own.
     */
    public abstract boolean tryCaptureView(View view, int pointerId);

    public abstract int clampViewPositionHorizontal(View view, int left);

    public abstract int clampViewPositionVertical(View view, int top);

    public abstract Intent createIntent(Context context, Object attrs);

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract Object parseResult(Intent data, int resultCode);

    /**
     * Adds one contact to the given account as three ordered operations: a raw contact carrying
     * the account name and type, then a name row and a mobile phone row. Returns true once
     * applyBatch succeeds and false after logging any exception, so a caller cannot tell which
     * operation failed. Yield points are allowed after each operation, letting the provider pause
     * between them during a long batch.
     */
    public static boolean insertContactToAccount(Context context, String name, String number, String accountName, String accountType) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT)
                .withYieldAllowed(true)
                .build());

        // Back-reference 0 fills RAW_CONTACT_ID with the id produced by the first operation, so
        // the raw-contact insert must stay at index 0 of the list.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .withYieldAllowed(true)
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .withYieldAllowed(true)
                .build());

        try {
            // The contacts authority routes the batch to the contacts provider; checked and
            // unchecked exceptions alike end in the catch below.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            Log.d("InsertContact", "Contact added to account: ".concat(accountName));
            return true;
        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts",e.toString());
            Log.e("InsertContact", "Failed to insert contact: " + e.getMessage());
            return false;
        }
    }

    /**
     * Same insert as insertContactToAccount but without yield points, and a null name or number
     * leaves out that data row. Passing null for both account fields creates a raw contact that
     * belongs to no account, which is the first attempt insertContactAuto makes. Example: name
     * "Office", number null and no account give a batch of two operations, the raw contact and its
     * name row.
     */
    public static boolean insertRawContact(Context context, String name, String number, String accountName, String accountType) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                .build());

        if (name != null) {
            // Back-reference 0 points at the raw-contact insert at the head of the list; it holds
            // even when the name row is skipped, because the phone row also refers to index 0.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
        }

        if (number != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            // A null account type is logged as "Legacy", the no-account insert, so the log shows
            // which attempt failed.
            String target = accountType == null ? "Legacy" : accountType;
            android.util.Log.e("com.ralvarex.simcontacts", "Insert failed for " + target + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the theme index from the "sharedpreferences" file that putIntPref writes. Unless
     * "pref_apply_this_theme_to_dark_mode" is set, night mode overrides the choice and gives the
     * base colorPrimary. Example: index 7 in light mode gives colorPrimary7; the same index in
     * night mode without the flag gives colorPrimary.
     */
    public static int getPrimaryColor(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (!sharedPref.getBoolean("pref_apply_this_theme_to_dark_mode", false)
                && isDarkMode(context)) {
            return context.getColor(R.color.colorPrimary);
        }
        // A missing key reads as 0, the base color; values outside 0 to 24 reach the default
        // branch and also give the base color.
        int colorNumber = sharedPref.getInt("pref_selected_app_color_number", 0);
        switch (colorNumber) {
            case 0:
                return context.getColor(R.color.colorPrimary);

            case 1:
                return context.getColor(R.color.colorPrimary1);

            case 2:
                return context.getColor(R.color.colorPrimary2);

            case 3:
                return context.getColor(R.color.colorPrimary3);

            case 4:
                return context.getColor(R.color.colorPrimary4);

            case 5:
                return context.getColor(R.color.colorPrimary5);

            case 6:
                return context.getColor(R.color.colorPrimary6);

            case 7:
                return context.getColor(R.color.colorPrimary7);

            case 8:
                return context.getColor(R.color.colorPrimary8);

            case 9:
                return context.getColor(R.color.colorPrimary9);

            case 10:
                return context.getColor(R.color.colorPrimary10);

            case 11:
                return context.getColor(R.color.colorPrimary11);

            case 12:
                return context.getColor(R.color.colorPrimary12);

            case 13:
                return context.getColor(R.color.colorPrimary13);

            case 14:
                return context.getColor(R.color.colorPrimary14);

            case 15:
                return context.getColor(R.color.colorPrimary15);

            case 16:
                return context.getColor(R.color.colorPrimary16);

            case 17:
                return context.getColor(R.color.colorPrimary17);

            case 18:
                return context.getColor(R.color.colorPrimary18);

            case 19:
                return context.getColor(R.color.colorPrimary19);

            case 20:
                return context.getColor(R.color.colorPrimary20);

            case 21:
                return context.getColor(R.color.colorPrimary21);

            case 22:
                return context.getColor(R.color.colorPrimary22);

            case 23:
                return context.getColor(R.color.colorPrimary23);

            case 24:
                return context.getColor(R.color.colorPrimary24);

            default:
                return context.getColor(R.color.colorPrimary);

        }
    }

    /**
     * Writes a presence flag before the object: 1 followed by its own parcel data, or 0 alone for
     * null. The reading side must read this int first and only unparcel when it is 1, or the rest
     * of the parcel goes out of step.
     */
    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    // Stored network types map to 1-based values; 5 is only known from API 30 on.
    public static int toNetworkType(int networkTypeInt) {
        // Each known stored value shifts up by one; example: 2 gives 3 and 4 gives 5. Anything
        // unknown throws instead of guessing a type.
        switch (networkTypeInt) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            case 3:
                return 4;

            case 4:
                return 5;

            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return 6;
                }

            default:
                throw new IllegalArgumentException("Could not convert "
                        + networkTypeInt
                        + " to NetworkType");
        }
    }

    // Returns 1 for a plain insert, 2 for an insert into a found account, 0 on failure.
    public static int insertContactAuto(Context context, String name, String number) {
        // The no-account insert comes first; when it works the method returns 1 at once and no
        // account is looked up.
        if (insertRawContact(context, name, number, null, null)) {
            return 1;
        }

        // Only reached after the plain insert failed. From API level 36 the default account for
        // new contacts is asked for through reflection.
        if (Build.VERSION.SDK_INT >= 36) {
            android.util.Log.i("com.ralvarex.simcontacts", "Targeting Android 16+ logic");

            // ContactsContract.RawContacts.DefaultAccount.DefaultAccountAndState (API 36)
            Object state = callApi36(null, "android.provider.ContactsContract$RawContacts$DefaultAccount",
                    "getDefaultAccountForNewContacts", context.getContentResolver());

            // A state other than 3 sends the contact to the device's local account, whose name and
            // type come from the platform, and success there is reported as 1.
            if ((Integer) callApi36(state, null, "getState", null) != 3) {
                String accType = ContactsContract.RawContacts.getLocalAccountType(context);
                String accName = ContactsContract.RawContacts.getLocalAccountName(context);

                return insertRawContact(context, name, number, accName, accType)
                        ? 1
                        : 0;
            }

            // For state 3 the account comes from the same state object; without one nothing is
            // inserted and 0 is returned.
            Account account = (Account) callApi36(state, null, "getAccount", null);
            if (account == null) {
                return 0;
            }

            String type = account.type;
            return insertRawContact(context, name, number, account.name, type)
                    ? 2
                    : 0;

        } else {
            android.util.Log.i("com.ralvarex.simcontacts", "Legacy fallback for older Android version");

            // On older releases the first account of the fixed type from the account manager is
            // used; an empty result falls through to the final return of 0.
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccountsByType("com.google");

            if (accounts.length > 0) {
                Account account = accounts[0];
                return insertRawContact(context, name, number, account.name, account.type)
                        ? 2
                        : 0;
            }
        }

        // Reached only on older releases when no account of that type exists.
        return 0;
    }

    // Calls an API 36 method by reflection, so this compiles against older SDKs: the static method of
    // className taking the resolver when target is null, else the no-argument method of target.
    private static Object callApi36(Object target, String className, String method, ContentResolver resolver) {
        try {
            if (target == null) {
                return Class.forName(className).getMethod(method, ContentResolver.class).invoke(null, resolver);
            }
            return target.getClass().getMethod(method).invoke(target);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    /**
     * Stored work states 0 to 5 become 1 to 6; example: 3 gives 4. Any other value throws.
     */
    public static int toWorkState(int workInfoStateInt) {
        switch (workInfoStateInt) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            case 3:
                return 4;

            case 4:
                return 5;

            case 5:
                return 6;

            default:
                throw new IllegalArgumentException("Could not convert "
                        + workInfoStateInt
                        + " to State");
        }
    }

    /**
     * 0 gives 1 and 1 gives 2; every other stored value throws.
     */
    public static int toOutOfQuotaPolicy(int outOfQuotaPolicyInt) {
        switch (outOfQuotaPolicyInt) {
            case 0:
                return 1;

            case 1:
                return 2;

            default:
                throw new IllegalArgumentException(
                        "Could not convert "
                                + outOfQuotaPolicyInt
                                + " to OutOfQuotaPolicy"
                );
        }
    }

    public static Uri[] getSimAdnUris(Context context) {
        Uri[] adnUris = new Uri[2];
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        if (sm != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<SubscriptionInfo> infoList = sm.getActiveSubscriptionInfoList();
            if (infoList != null && !infoList.isEmpty()) {
                for (SubscriptionInfo info : infoList) {
                    int id = info.getSubscriptionId();
                    int slot = info.getSimSlotIndex();

                    // -1 is the invalid subscription id; slot indexes beyond the two this array
                    // holds are dropped.
                    if (id != -1 && slot >= 0 && slot < adnUris.length) {
                        adnUris[slot] = Uri.parse("content://icc/adn/subId/" + id);
                    }
                }
            }
        }

        // The generic URI only replaces an empty result, so a device with one SIM reported in slot
        // 1 keeps slot 0 null.
        if (adnUris[0] == null && adnUris[1] == null) {
            adnUris[0] = Uri.parse("content://icc/adn");
        }

        return adnUris;
    }

    /**
     * Writes each key in the order the object's iterator yields, recursing through writeJsonArray
     * and itself for nested values. Any other value, JSONObject.NULL included, raises a
     * JSONException that the catch turns into an IOException, so callers handle one checked type;
     * output already written for earlier keys stays in the writer.
     */
    public static void writeJsonObject(JsonWriter jsonWriter, JSONObject object) throws IOException {
        try {
            jsonWriter.beginObject();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = (String) keys.next();
                Object obj = object.get(key);
                if (obj instanceof String) {
                    jsonWriter.name(key).value((String) obj);
                } else if (obj instanceof Number) {
                    jsonWriter.name(key).value((Number) obj);
                } else if (obj instanceof Boolean) {
                    jsonWriter.name(key).value(((Boolean) obj).booleanValue());
                } else if (obj instanceof JSONObject) {
                    // name(key) returns the same writer, so the nested object becomes that key's
                    // value.
                    writeJsonObject(jsonWriter.name(key), (JSONObject) obj);
                } else if (obj instanceof JSONArray) {
                    writeJsonArray(jsonWriter.name(key), (JSONArray) obj);
                } else {
                    // 23 is the length of the "unable to write field: " prefix, so the builder is
                    // sized for the whole message.
                    StringBuilder sb = new StringBuilder(String.valueOf(obj).length() + 23);
                    sb.append("unable to write field: ");
                    sb.append(String.valueOf(obj));
                    throw new JSONException(sb.toString());
                }
            }
            jsonWriter.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * True when value has the form type(...); example: "path(M 0,0 L 1,1)" with type "path". Only
     * the prefix and the final ")" are checked, not balanced brackets.
     */
    public static boolean isWrappedIn(String value, String type) {
        return value.startsWith(type.concat("(")) && value.endsWith(")");
    }

    /**
     * Throws NullPointerException carrying the given message; returns quietly otherwise.
     */
    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Appends every element of the array to list, creating a new ArrayList when list is null, and
     * returns that list. A null array leaves the list as it was. A JSONException from getString is
     * rethrown unchecked, which can leave some elements already added.
     */
    public static List jsonArrayToList(JSONArray object, ArrayList list) {
        try {
            if (list == null) {
                list = new ArrayList();
            }
            if (object != null) {
                int i = 0;
                while (i < object.length()) {
                    list.add((String) object.getString(i));
                    i++;
                }
            }
            return list;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * Reads one array of strings from the reader's current position, consuming through its closing
     * bracket. An IOException is rethrown unchecked, so callers need no throws clause.
     */
    public static ArrayList readStringArray(JsonReader jsonReader) {
        try {
            ArrayList list = new ArrayList();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                list.add(jsonReader.nextString());
            }
            jsonReader.endArray();
            return list;
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Copies only string entries; Bundle.getString gives null for a key holding another type, so
     * such keys are left out. Example: {a="x", b=5} gives {a=x}. A null bundle gives an empty map.
     */
    public static HashMap bundleToStringMap(Bundle bundle) {
        HashMap map = new HashMap();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Reads an object starting at the reader's current BEGIN_OBJECT and consumes through its end,
     * calling readJsonArray and itself for nested values. Every number is read as a double, so 5
     * becomes 5.0 in the result. A null token, or any other token not handled here, throws
     * IllegalStateException, which the catch does not cover.
     */
    public static JSONObject readJsonObject(JsonReader jsonReader) {
        try {
            JSONObject jSONObject = new JSONObject();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                JsonToken peek = jsonReader.peek();
                if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                    jSONObject.put(nextName, readJsonArray(jsonReader));
                } else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                    jSONObject.put(nextName, readJsonObject(jsonReader));
                } else if (JsonToken.BOOLEAN.equals(peek)) {
                    jSONObject.put(nextName, jsonReader.nextBoolean());
                } else if (JsonToken.NUMBER.equals(peek)) {
                    jSONObject.put(nextName, jsonReader.nextDouble());
                } else if (JsonToken.STRING.equals(peek)) {
                    jSONObject.put(nextName, jsonReader.nextString());
                } else {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(peek)));
                }
            }
            jsonReader.endObject();
            return jSONObject;
        } catch (IOException | JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * Mirror of readJsonObject for an array, with the same handling of numbers and nulls; elements
     * keep their order.
     */
    public static JSONArray readJsonArray(JsonReader jsonReader) {
        try {
            JSONArray jSONArray = new JSONArray();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                JsonToken peek = jsonReader.peek();
                if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                    jSONArray.put(readJsonArray(jsonReader));
                } else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                    jSONArray.put(readJsonObject(jsonReader));
                } else if (JsonToken.BOOLEAN.equals(peek)) {
                    jSONArray.put(jsonReader.nextBoolean());
                } else if (JsonToken.NUMBER.equals(peek)) {
                    jSONArray.put(jsonReader.nextDouble());
                } else if (JsonToken.STRING.equals(peek)) {
                    jSONArray.put(jsonReader.nextString());
                } else {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(peek)));
                }
            }
            jsonReader.endArray();
            return jSONArray;
        } catch (IOException | JSONException e) {
            throw rethrow(e);
        }
    }

    // Bit 1 marks a plain integer in the upper bits, bit 0 a value scaled by 100;
    // otherwise the remaining bits are the high word of a double.
    public static double decodeDouble(int input) {
        double value;
        // Example: 406 has bit 1 set, so the value is 406 >> 2 = 101; with bit 0 also set, 407
        // gives 101 / 100 = 1.01. The shift is arithmetic, so negative inputs stay negative.
        if ((input & 2) != 0) {
            value = (input >> 2);
        } else {
            // The two flag bits are cleared and the rest moved into the top 32 bits, leaving the
            // low word zero; example: 0x3FF00000 gives 1.0.
            long intBitsForDouble = (long) (input & ~3) << 32;
            value = Double.longBitsToDouble(intBitsForDouble);
        }

        // The divide by 100 applies to both the integer and the double form.
        if ((input & 1) != 0) {
            return value / 100.0;
        }

        return value;
    }

    /**
     * Compares two bundles by content: both null are equal, exactly one null is not. Keys must
     * match, nested bundles compare by recursion, and arrays compare element by element, so two
     * separate int[]{1, 2} count as equal where equals() on the arrays would not. Elements inside
     * an array use Objects.equals, so arrays nested within arrays still compare by identity.
     */
    public static boolean bundlesEqual(Bundle bundle, Bundle bundle2) {
        if (bundle == null || bundle2 == null) {
            return bundle == null && bundle2 == null;
        }
        if (bundle.size() != bundle2.size()) {
            return false;
        }
        for (String str : bundle.keySet()) {
            if (!bundle2.containsKey(str)) {
                return false;
            }
            Object obj = bundle.get(str);
            Object obj2 = bundle2.get(str);
            if (obj == null || obj2 == null) {
                // A null on one side only is a mismatch; nulls on both sides move on to the next
                // key.
                if (obj != obj2) return false;
                continue;
            }
            if (obj instanceof Bundle) {
                if (!(obj2 instanceof Bundle) || !bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                    return false;
                }
            } else if (obj.getClass().isArray()) {
                int length = Array.getLength(obj);
                if (!obj2.getClass().isArray() || length != Array.getLength(obj2)) {
                    return false;
                }
                for (int i = 0; i < length; i += 1) {
                    if (!java.util.Objects.equals(Array.get(obj, i), Array.get(obj2, i))) {
                        return false;
                    }
                }
            } else if (!obj.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same permission, release and slot checks as getSimAdnUris, reading each qualifying
     * subscription's operator name through a TelephonyManager bound to that subscription. Slots
     * without an active subscription stay null, with no fallback value.
     */
    public static String[] getSimOperatorNames(Context context) {
        String[] names = new String[2];
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (sm != null &&
                ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<SubscriptionInfo> infoList = sm.getActiveSubscriptionInfoList();
            if (infoList != null && !infoList.isEmpty()) {
                for (SubscriptionInfo info : infoList) {
                    int id = info.getSubscriptionId();
                    int slot = info.getSimSlotIndex();
                    if (id != -1 && slot >= 0 && slot < 2) {
                        names[slot] = ((TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE))
                                .createForSubscriptionId(id)
                                .getSimOperatorName();
                    }
                }
            }
        }
        return names;
    }

    /**
     * Writes one entry to the SIM phonebook table at adnUri. The name is cut to its first 19
     * characters and spaces are removed from the number; example: "Maintenance Department East" is
     * stored as "Maintenance Departm", and "555 0100" as "5550100". Column keys come from string
     * resources. Any exception, a null name or number included, is logged and gives false; true
     * means the provider returned a row URI.
     */
    public static boolean insertIccEntry(
            Context context,
            String name,
            String number,
            Uri adnUri
            ) {
        Uri uri = null;

        try {
            String safeName =
                    (name.length() > 19)
                            ? name.substring(0, 19)
                            : name;

            String safeNumber =
                    (number.contains(" "))
                            ? number.replace(" ", "")
                            : number;

            ContentValues cv = new ContentValues();
            cv.put(context.getResources().getString(R.string.tag1), safeName);
            cv.put(context.getResources().getString(R.string.tag2), safeNumber);

            ContentResolver cr =
                    context.getContentResolver();

            uri = cr.insert(adnUri, cv);

            // Both the given URI and the generic one are notified, so observers registered on
            // either reload.
            cr.notifyChange(adnUri, null);
            cr.notifyChange(Uri.parse("content://icc/adn"), null);

        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts",e.toString());
        }
        return uri != null;
    }

    /**
     * Message comes first, then the condition; throws IllegalArgumentException when the condition
     * is false.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Collects the contacts of one account in two passes: first the ids of its raw contacts, then
     * their name and phone rows from the data table in chunks. Each raw contact becomes a
     * CachedContact with empty strings for a missing name or number; raw contacts with neither row
     * do not appear. The result is keyed by name followed by number, so two contacts with the same
     * pair keep only one entry.
     */
    public static HashMap getContactsByAccount(
            Context context,
            String accountName,
            String accountType
            ) {
        HashMap results = new HashMap();
        // Keyed by raw contact id as a string; ids compare as text, so "10" sorts before "9".
        TreeMap sorted = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        Cursor rawCursor =
                context.getContentResolver().query(
                        ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{ContactsContract.RawContacts._ID},
                        ContactsContract.RawContacts.ACCOUNT_NAME +
                                "=? AND " +
                                ContactsContract.RawContacts.ACCOUNT_TYPE +
                                "=?",
                        new String[]{accountName, accountType},
                        null
                );

        // A null cursor from the provider gives an empty map rather than an error.
        if (rawCursor == null) return results;

        ArrayList ids = new ArrayList();

        while (rawCursor.moveToNext()) {
            long id = rawCursor.getLong(
                    rawCursor.getColumnIndexOrThrow(
                            ContactsContract.RawContacts._ID));
            ids.add(String.valueOf(id));
        }

        rawCursor.close();

        if (ids.isEmpty()) return results;

        // The ids are asked for 500 at a time, so the bound variables stay under the 999 that
        // older SQLite allows.
        for (int from = 0; from < ids.size(); from += 500) {
            List chunk = ids.subList(from, Math.min(ids.size(), from + 500));
            // One placeholder per id, joined by commas; example: a chunk of three ids gives
            // "?,?,?" once the trailing comma is cut.
            StringBuilder inClause = new StringBuilder();
            for (int i = 0; i < chunk.size(); i++) {
                inClause.append("?,");
            }
            inClause.setLength(inClause.length() - 1);

            // Argument order must follow the selection text: the ids for the IN list, then the two
            // MIME types.
            ArrayList selectionArgs = new ArrayList(chunk);
            selectionArgs.add(ContactsContract.CommonDataKinds.StructuredName
                    .CONTENT_ITEM_TYPE);
            selectionArgs.add(ContactsContract.CommonDataKinds.Phone
                    .CONTENT_ITEM_TYPE);

            Cursor dataCursor =
                    context.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI,
                            new String[]{
                                    ContactsContract.Data.RAW_CONTACT_ID,
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                            },
                            ContactsContract.Data.RAW_CONTACT_ID +
                                    " IN (" + inClause + ") AND (" +
                                    ContactsContract.Data.MIMETYPE + "=? OR " +
                                    ContactsContract.Data.MIMETYPE + "=?)",
                            (String[]) selectionArgs.toArray(new String[0]),
                            ContactsContract.Data.RAW_CONTACT_ID + " ASC"
                    );

            // The result map is only filled after every chunk, so this early return gives an empty
            // map even when earlier chunks were read.
            if (dataCursor == null) return results;

            while (dataCursor.moveToNext()) {
                String rawId =
                        String.valueOf(dataCursor.getLong(
                                dataCursor.getColumnIndexOrThrow(
                                        ContactsContract.Data.RAW_CONTACT_ID)));

                String mime =
                        dataCursor.getString(
                                dataCursor.getColumnIndexOrThrow(
                                        ContactsContract.Data.MIMETYPE));

                // The name's display name and the phone number both live in DATA1, so one column
                // serves either kind of row.
                String value =
                        dataCursor.getString(
                                dataCursor.getColumnIndexOrThrow(
                                        ContactsContract.Data.DATA1));

                CachedContact contact =
                        (CachedContact) sorted.get(rawId);

                if (contact == null) {
                    contact = new CachedContact();
                    contact.id = rawId;
                    contact.name = "";
                    contact.number = "";
                    contact.accountName = accountName;
                    contact.accountType = accountType;
                    sorted.put(rawId, contact);
                }

                // When a raw contact has several rows of one kind, the last row read overwrites
                // the earlier value.
                if (mime.equals(
                        ContactsContract.CommonDataKinds.StructuredName
                                .CONTENT_ITEM_TYPE)) {
                    contact.name =
                            (value != null) ? value : "";
                } else if (mime.equals(
                        ContactsContract.CommonDataKinds.Phone
                                .CONTENT_ITEM_TYPE)) {
                    contact.number =
                            (value != null) ? value : "";
                }
            }

            dataCursor.close();
        }

        ArrayList contacts =
                new ArrayList(sorted.values());

        // Key example: name "Shop" with number "123" gives "Shop123"; another contact with the
        // same key replaces it, the later one in id order winning.
        for (Object obj : contacts) {
            CachedContact c =
                    (CachedContact) obj;
            results.put(c.name.concat(c.number), c);
        }

        return results;
    }

    /**
     * Deletes one raw contact by id as a single-operation batch. True means the batch ran without
     * an exception, even if no row matched the id; any exception is logged and gives false.
     */
    public static boolean deleteDeviceContact(
            Context context,
            String rawId
            ) {
        try {
            ArrayList<ContentProviderOperation> operations =
                    new ArrayList();

            operations.add(
                    ContentProviderOperation
                        .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{rawId})
                        .build());

            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            operations.clear();

            return true;
        } catch (Exception e) {
            android.util.Log.e("deleteDeviceContact", e.toString());
        }

        return false;
    }

    /**
     * Deletes a raw contact acting as the account's sync adapter: the account type and name go
     * with the caller flag, and the id is appended to the path. Returns the provider's row count,
     * or 0 after logging an exception.
     */
    public static int deleteRawContact(
            Context context,
            String rawId,
            String accountName,
            String accountType
            ) {
        // As a sync adapter the caller has the provider remove the row itself instead of marking
        // it deleted for a later sync.
        try {
            Uri rawUri = ContactsContract.RawContacts.CONTENT_URI
                        .buildUpon()
                        .appendQueryParameter(
                            android.provider.ContactsContract.CALLER_IS_SYNCADAPTER,
                            "true")
                        .appendQueryParameter(
                            android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE,
                            accountType)
                        .appendQueryParameter(
                            android.provider.ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                        .appendPath(rawId)
                        .build();

            return context.getContentResolver().delete(rawUri, null, null);

        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts", e.toString());
        }
        return 0;
    }

    /**
     * Finds the SIM accounts: entries 0 and 1 hold the first SIM's name and type, 2 and 3 the
     * second's, and unfound entries stay null. The groups, settings and raw contacts tables all
     * carry account name and type columns, so an account shows up without raw contacts as long as
     * it has a group or settings row. Later matching rows overwrite earlier ones. An exception
     * while querying stops the scan and returns what was found so far.
     */
    public static String[] getSimAccounts(Context context) {
        String[] names = new String[4];
        try {
            Uri[] uris = new Uri[]{
                    ContactsContract.Groups.CONTENT_URI,
                    ContactsContract.Settings.CONTENT_URI,
                    ContactsContract.RawContacts.CONTENT_URI
            };

            for (Uri uri : uris) {
                String[] projection = new String[]{
                        ContactsContract.RawContacts.ACCOUNT_NAME,
                        ContactsContract.RawContacts.ACCOUNT_TYPE
                };

                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

                if (cursor == null) {
                    continue;
                }

                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        ContactsContract.RawContacts.ACCOUNT_NAME));

                        String type = cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        ContactsContract.RawContacts.ACCOUNT_TYPE));

                        // Null columns become empty strings so the contains() checks below cannot
                        // fail.
                        if (name == null) {
                            name = "";
                        }

                        if (type == null) {
                            type = "";
                        }

                        // An e-mail address names a user's account, never a SIM, even when it
                        // holds ".sim" (anna.simmons@...).
                        if (name.contains("@")) {
                            continue;
                        }

                        // The second-SIM patterns are tested first because a name like
                        // "local.sim2" also contains ".sim" and would otherwise be taken for the
                        // first SIM.
                        if (name.contains("sim2.") ||
                                name.contains(".sim2") ||
                                name.contains("usim2.") ||
                                name.contains(".usim2")) {

                            names[2] = name;
                            names[3] = type;

                            android.util.Log.d("com.ralvarex.simcontacts", "SIM 2 " + name);

                        } else if (name.contains("sim.") ||
                                name.contains(".sim") ||
                                name.contains("usim.") ||
                                name.contains(".usim")) {

                            android.util.Log.d("com.ralvarex.simcontacts", "SIM 1 " + name);

                            names[0] = name;
                            names[1] = type;
                        }
                    }
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts", e.toString());
        }

        return names;
    }

    /**
     * Serializes the object's JSON through writeJsonValue into a string. Null input gives null,
     * and so does a write failure, which is logged rather than thrown.
     */
    public static String toJsonString(pq0 qvar) {
        if (qvar == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            writeJsonValue(jsonWriter, qvar);
            jsonWriter.close();
        } catch (IOException e) {
            AdClientLogger.error("Error when writing JSON.", e);
            return null;
        }
        return stringWriter.toString();
    }

    /**
     * Writes any supported value, recursing through maps and lists in their own iteration order.
     * Maps only keep entries whose key is a String; other keys are skipped. Anything not handled,
     * a Set for instance, is written as JSON null instead of failing. Example: a map {"a"=1,
     * 2="b"} is written as {"a":1}.
     */
    public static void writeJsonValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        if (value instanceof Number) {
            writer.value((Number) value);
            return;
        }
        if (value instanceof Boolean) {
            writer.value(((Boolean) value).booleanValue());
            return;
        }
        if (value instanceof String) {
            writer.value((String) value);
            return;
        }
        if (value instanceof pq0) {
            // Its d field holds the JSONObject that is written.
            writeJsonObject(writer, ((pq0) value).d);
            return;
        }
        if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                if (key instanceof String) {
                    writeJsonValue(writer.name((String) key), entry.getValue());
                }
            }
            writer.endObject();
            return;
        }
        if (value instanceof List) {
            writer.beginArray();
            for (Object item : (List) value) {
                writeJsonValue(writer, item);
            }
            writer.endArray();
            return;
        }
        writer.nullValue();
    }

    /**
     * Walks all keys but the last and returns the object that should hold the last key. Example:
     * keys ["a", "b", "c"] on {"a":{"b":{"c":1}}} give {"c":1}. A missing or non-object step gives
     * null; with zero or one key the input object comes back unchanged.
     */
    public static JSONObject getNestedJsonObject(JSONObject jSONObject, String[] strArr) {
        for (int i = 0; i < strArr.length - 1; i++) {
            if (jSONObject == null) {
                return null;
            }
            jSONObject = jSONObject.optJSONObject(strArr[i]);
        }
        return jSONObject;
    }

    /**
     * 0 gives 1 and 1 gives 2; any other stored value throws.
     */
    public static int toBackoffPolicy(int backoffPolicyInt) {
        switch (backoffPolicyInt) {
            case 0:
                return 1;

            case 1:
                return 2;

            default:
                throw new IllegalArgumentException(
                        "Could not convert "
                                + backoffPolicyInt
                                + " to BackoffPolicy");
        }
    }

    /**
     * True for any input type other than 0, which is InputType.TYPE_NULL.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    /**
     * The ordinal from EnumOrdinals passes through unchanged when it is 0 to 5; any other ordinal
     * throws, naming i as CommonHelpers.codeName renders it.
     */
    public static int toResultType(int i) {
        int ordinal = EnumOrdinals.ordinal(i);
        switch (ordinal) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + CommonHelpers.codeName(i) + " to int");
        }
    }

    /**
     * Only the night bits of uiMode are compared, so other mode flags such as the device type do
     * not matter.
     */
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Removes one contact through several independent attempts, each in its own try so a failing
     * one does not stop the rest: the raw contact by URI, the raw contact as sync adapter, then
     * rows of tableUri by appended id, by tag and number, and by an _id selection. Table attempts
     * start at -1 to mark "not run or failed". Returns the largest count of any attempt, or 0 when
     * none removed anything. Example: only the id delete on the SIM table removes a row, so the
     * result is 1.
     */
    public static int deleteContactData(
            Context context,
            String id,
            String name,
            String number,
            Uri tableUri,
            String rawContactId,
            String accountName,
            String accountType
            ) {

        int deletedRawCount = 0;
        int deletedByTagNumber = -1;
        int deletedById = -1;
        int deletedByName = -1;
        int deletedRawContactCount = 0;

        if (rawContactId != null && !rawContactId.isEmpty()) {
            try {
                // A non-numeric id makes parseLong throw; the catch logs it and the later attempts
                // still run.
                Uri rawContactUri = ContentUris.withAppendedId(
                        ContactsContract.RawContacts.CONTENT_URI,
                        Long.parseLong(rawContactId));

                deletedRawContactCount = context
                        .getContentResolver()
                        .delete(rawContactUri, null, null);
            } catch (Exception e) {
                android.util.Log.e("com.ralvarex.simcontacts", "RawContact only: " + e);
            }
        }

        // The sync-adapter delete needs all three values non-empty; otherwise deletedRawCount
        // stays 0.
        if (rawContactId != null && accountName != null && accountType != null &&
                !rawContactId.isEmpty() && !accountName.isEmpty() && !accountType.isEmpty()) {

            try {
                deletedRawCount = deleteRawContact(context, rawContactId, accountName, accountType);
            } catch (Exception e) {
                android.util.Log.e("com.ralvarex.simcontacts", "RawContact: " + e);
            }
        }

        ContentResolver cr = context.getContentResolver();

        try {
            // An id that is not a number leaves deletedById at -1.
            deletedById = cr.delete(
                    ContentUris.withAppendedId(tableUri, Long.parseLong(id)), null, null);
        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts", e.toString());
        }

        // Only run when both values are present, matching the table's tag and number columns.
        if (name != null && number != null) {
            try {
                deletedByTagNumber = cr.delete(tableUri,
                        "tag='" + name + "' AND number='" + number + "'",
                        null);
            } catch (Exception e) {
                android.util.Log.e("com.ralvarex.simcontacts", e.toString());
            }
        }

        try {
            deletedByName = cr.delete(tableUri,
                    "_id='" + id + "'",
                    null);
        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts", e.toString());
        }

        try {
            // Observers of the table are told to reload whether or not a row went.
            cr.notifyChange(tableUri, null);

            int dataSucces = Math.max(deletedById, Math.max(deletedByTagNumber, deletedByName));

            if (deletedRawCount <= 0 && deletedById <= 0 && deletedByTagNumber <= 0
                    && deletedByName <= 0 && deletedRawContactCount <= 0) {
                // Both raw counts are 0 or more here, so this gives 0 when nothing was deleted.
                return Math.min(deletedRawCount, deletedRawContactCount);
            }
            return Math.max(
                    Math.max(deletedRawCount, deletedRawContactCount),
                    dataSucces);
        } catch (Exception e) {
            android.util.Log.e("com.ralvarex.simcontacts", e.toString());
            return Math.min(deletedRawCount, deletedRawContactCount);
        }
    }

    /**
     * Reads a trigger list in the format count, then per entry a UTF string URI and a boolean,
     * behind the stream header that ObjectOutputStream writes; a writer must use the same order.
     * Null input gives an empty set. A read error is printed and the entries read so far are kept,
     * so truncated data yields a partial set rather than an exception.
     */
    public static UriTriggerSet deserializeUriList(byte[] bArr) {
        UriTriggerSet graphState = new UriTriggerSet();
        if (bArr != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The count is read once; each pass reads one URI string and its flag, and a count
                // of 0 or less reads nothing.
                for (int readInt = objectInputStream.readInt(); readInt > 0; readInt--) {
                    graphState.triggers.add(new UriTrigger(Uri.parse(objectInputStream.readUTF()), objectInputStream.readBoolean()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally; a failure to close is printed and ignored.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return graphState;
    }

    /**
     * Mirror of writeJsonObject for arrays: elements in index order, nested values recursing, and
     * unsupported ones, JSONObject.NULL included, turned into an IOException.
     */
    public static void writeJsonArray(JsonWriter writer, JSONArray array)
            throws IOException {
        try {
            writer.beginArray();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof String) {
                    writer.value((String) value);
                } else if (value instanceof Number) {
                    writer.value((Number) value);
                } else if (value instanceof Boolean) {
                    writer.value((Boolean) value);
                } else if (value instanceof JSONObject) {
                    writeJsonObject(writer, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(writer, (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            writer.endArray();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Builds an emoji font configuration from a system content provider: it finds providers
     * answering the emoji font action, takes the first from a system app, reads that package's
     * signing certificates and wraps them in a FontRequest for the emoji font query. Returns null
     * when no such provider exists or its package cannot be found. The signature reader is chosen
     * by release, with a separate one from API 28.
     */
    public static FontEmojiConfig createEmojiConfig(Context context) {
        SignatureReader signatureReader = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new SignatureReaderApi28(1) : new SignatureReader(1);
        PackageManager packageManager = context.getPackageManager();
        // Fails fast with a NullPointerException when there is no package manager.
        requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        ProviderInfo providerInfo = null;
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(intent, 0)) {
            ProviderInfo info = resolveInfo.providerInfo;
            if (info == null) {
                continue;
            }
            ApplicationInfo applicationInfo = info.applicationInfo;
            // Only a provider from a system app is accepted.
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                providerInfo = info;
                break;
            }
        }
        FontRequest fontQuery;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = signatureReader.getSignatures(packageManager, packageName);
                // Each signature becomes its raw bytes; the single list is wrapped as the one
                // certificate set FontRequest accepts for this provider.
                ArrayList certificates = new ArrayList();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                List certificateSets = Collections.singletonList(certificates);
                fontQuery = new FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontQuery = null;
            }
        } else {
            fontQuery = null;
        }
        return fontQuery != null ? new FontEmojiConfig(new FontRequestLoader(context, fontQuery)) : null;
    }

    /**
     * Converts a JSON object to a Bundle by value type; null input gives null. Nested objects
     * become nested bundles and arrays become typed arrays; empty arrays, arrays of only nulls and
     * unsupported types are skipped, the last two with a warning. Explicit JSON nulls are not Java
     * null, so they reach the final branch and are only logged.
     */
    public static Bundle jsonToBundle(JSONObject object) {
        if (object == null) {
            return null;
        }
        Iterator<String> keys = object.keys();
        Bundle bundle = new Bundle();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                // Empty arrays are dropped without a warning.
                if (array.length() == 0) {
                    continue;
                }
                int length = array.length();
                // The first non-null element decides the array type.
                Object first = null;
                for (int i = 0; first == null && i < length; i++) {
                    first = !array.isNull(i) ? array.opt(i) : null;
                }
                if (first == null) {
                    AdClientLogger.warn("Expected JSONArray with at least 1 non-null element for key:".concat(String.valueOf(key)));
                    continue;
                }
                if (first instanceof JSONObject) {
                    Bundle[] bundles = new Bundle[length];
                    for (int i = 0; i < length; i++) {
                        // Null elements stay null in the Bundle array; the others become nested
                        // bundles.
                        bundles[i] = !array.isNull(i) ? jsonToBundle(array.optJSONObject(i)) : null;
                    }
                    bundle.putParcelableArray(key, bundles);
                } else if (first instanceof Number) {
                    // Elements that are not numbers, nulls included, become NaN through optDouble;
                    // example: [1, null, 2.5] gives {1.0, NaN, 2.5}.
                    double[] doubles = new double[array.length()];
                    for (int i = 0; i < length; i++) {
                        doubles[i] = array.optDouble(i);
                    }
                    bundle.putDoubleArray(key, doubles);
                } else if (first instanceof CharSequence) {
                    String[] strings = new String[length];
                    for (int i = 0; i < length; i++) {
                        // Null elements stay null; the rest go through optString, so a number in a
                        // string array becomes its text.
                        strings[i] = !array.isNull(i) ? array.optString(i) : null;
                    }
                    bundle.putStringArray(key, strings);
                } else if (first instanceof Boolean) {
                    boolean[] booleans = new boolean[length];
                    for (int i = 0; i < length; i++) {
                        // Null elements become false.
                        booleans[i] = array.optBoolean(i);
                    }
                    bundle.putBooleanArray(key, booleans);
                } else {
                    String message = "JSONArray with unsupported type " + first.getClass().getCanonicalName()
                            + " for key:" + key;
                    AdClientLogger.warn(message);
                }
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, jsonToBundle((JSONObject) value));
            } else {
                AdClientLogger.warn("Unsupported type for key:".concat(String.valueOf(key)));
            }
        }
        return bundle;
    }

    public static Bitmap getContactPhoto(Context context, String photoUri) {
        if (photoUri != null) {
            Uri uri = Uri.parse(photoUri.endsWith("/photo") ? photoUri.substring(0, photoUri.length() - 6) : photoUri);
            InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
            if (stream != null) {
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    try {
                        // The stream is closed even when decoding throws; a close failure is only
                        // logged.
                        stream.close();
                    } catch (Exception e) {
                        Log.d("getContactPhoto", e.toString());
                    }
                }
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException with no message for a negative value; 0 passes.
     */
    public static void checkNonNegative(int radix) {
        if (radix < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Stores into the same "sharedpreferences" file the color lookups read; apply() writes to disk
     * in the background while the in-memory value changes at once.
     */
    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Dialog width in pixels: the screen width times a ratio, capped at 600dp. Large-screen
     * devices use 0.5 in landscape and 0.6 in portrait, others 0.75 and 1.0. Example: a 2560-pixel
     * tablet in landscape at density 2 gives min(1280, 1200) = 1200; a 1080-pixel phone in
     * portrait gives the full 1080, since 600dp is wider.
     */
    public static int getDialogWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float widthRatio = isTablet ? isLandscape ? 0.5f : 0.6f : isLandscape ? 0.75f : 1.0f;
        return Math.min((int) (displayMetrics.widthPixels * widthRatio), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600.0f, context.getResources().getDisplayMetrics()));
    }

    /**
     * Accepts 2 to 36 inclusive; example: 37 throws, and the message shows the range as 2..36.
     */
    public static void checkRadix(int i) {
        if (2 <= i && i < 37) {
            return;
        }
        throw new IllegalArgumentException("radix " + i + " was not in valid range " + new IntRange(2, 36));
    }

    /**
     * Returns the attribute's value only when it resolves to a decimal integer; a missing
     * attribute or any other type, hex integers included, gives the default i2.
     */
    public static int resolveThemeInt(Context context, int i, int i2) {
        TypedValue value = MaterialAttributes.resolve(context, i);
        return (value == null || value.type != TypedValue.TYPE_INT_DEC) ? i2 : value.data;
    }

    /**
     * Closes after a block that may have failed. With no earlier throwable, an IOException from
     * close is rethrown unchecked; with one, any close failure is added to it as suppressed and
     * not thrown, so the caller still throws the original. A null closeable does nothing.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) {
        if (closeable != null) {
            if (th == null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
        }
    }

    /**
     * Same lookup as getPrimaryColor with the dark variants, except that night mode without the
     * flag gives colorPrimaryDarkDarkTheme, and index 0 goes to the default branch,
     * colorPrimaryDark.
     */
    public static int getPrimaryDarkColor(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);

        if (!sharedPref.getBoolean("pref_apply_this_theme_to_dark_mode", false)
                && isDarkMode(context)) {
            return context.getColor(R.color.colorPrimaryDarkDarkTheme);
        }

        int i = sharedPref.getInt("pref_selected_app_color_number", 0);
        switch (i){
            case 1:
                return context.getColor(R.color.colorPrimaryDark1);
            case 2:
                return context.getColor(R.color.colorPrimaryDark2);
            case 3:
                return context.getColor(R.color.colorPrimaryDark3);
            case 4:
                return context.getColor(R.color.colorPrimaryDark4);
            case 5:
                return context.getColor(R.color.colorPrimaryDark5);
            case 6:
                return context.getColor(R.color.colorPrimaryDark6);
            case 7:
                return context.getColor(R.color.colorPrimaryDark7);
            case 8:
                return context.getColor(R.color.colorPrimaryDark8);
            case 9:
                return context.getColor(R.color.colorPrimaryDark9);
            case 10:
                return context.getColor(R.color.colorPrimaryDark10);
            case 11:
                return context.getColor(R.color.colorPrimaryDark11);
            case 12:
                return context.getColor(R.color.colorPrimaryDark12);
            case 13:
                return context.getColor(R.color.colorPrimaryDark13);
            case 14:
                return context.getColor(R.color.colorPrimaryDark14);
            case 15:
                return context.getColor(R.color.colorPrimaryDark15);
            case 16:
                return context.getColor(R.color.colorPrimaryDark16);
            case 17:
                return context.getColor(R.color.colorPrimaryDark17);
            case 18:
                return context.getColor(R.color.colorPrimaryDark18);
            case 19:
                return context.getColor(R.color.colorPrimaryDark19);
            case 20:
                return context.getColor(R.color.colorPrimaryDark20);
            case 21:
                return context.getColor(R.color.colorPrimaryDark21);
            case 22:
                return context.getColor(R.color.colorPrimaryDark22);
            case 23:
                return context.getColor(R.color.colorPrimaryDark23);
            case 24:
                return context.getColor(R.color.colorPrimaryDark24);
            default:
                return context.getColor(R.color.colorPrimaryDark);
        }
    }

    /**
     * Offers a file to other apps through a send chooser, with subject and body text from string
     * resources. The attachment URI comes from FileProvider with authority package name plus
     * ".provider", which must match a provider declared for this app. A missing or unreadable file
     * shows a toast instead.
     */
    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A single empty address leaves the recipient for the user to fill in.
        String[] email = {""};
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.strContacts));
        intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.strFileGeneratedFrom) + " " + context.getString(R.string.strAppName) + ".\n\n " +
                        context.getString(R.string.strDownloadLink) + " " + context.getString(R.string.strPlayStoreURL));
        if (file.exists() && file.canRead()) {
            Uri fileProviderURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, fileProviderURI);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.strSendEmail)));
        } else {
            Toast.makeText(context, context.getString(R.string.strAttachmentError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the object stored at str; when the key is missing or holds something else, a new
     * empty object replaces it. Example: on {"a":5} key "a" turns the object into {"a":{}} and
     * returns that empty object.
     */
    public static JSONObject getOrCreateJsonObject(String str, JSONObject jSONObject) throws JSONException {
        try {
            return jSONObject.getJSONObject(str);
        } catch (JSONException unused) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject.put(str, jSONObject2);
            return jSONObject2;
        }
    }

    /**
     * Parses the i-th string as a float and accepts only 0 to 1 inclusive; text that is not a
     * number throws NumberFormatException from parseFloat.
     */
    public static float parseControlPoint(int i, String[] strArr) {
        float parseFloat = Float.parseFloat(strArr[i]);
        if (parseFloat >= 0.0f && parseFloat <= 1.0f) {
            return parseFloat;
        }
        throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
    }

    /**
     * Shows a three-button dialog once a file is saved: cancel dismisses, and the open and share
     * buttons pass the file to OpenFileDialogListener with codes 0 and 1.
     */
    public static void showExcelSavedDialog(Context context, File file) {
        AlertDialog create = new AlertDialog.Builder(context).create();
        create.setTitle(context.getString(R.string.strChooseAction));
        String message = context.getString(R.string.strSuccessfullySavedFile);
        create.setMessage(message);
        create.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.strCancel), new DismissDialogListener(create, 1));
        create.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.strOpen), new OpenFileDialogListener(create, context, file, 0));
        create.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.strShare), new OpenFileDialogListener(create, context, file, 1));
        create.show();
        try {
            // Buttons exist only after show(), so their colors are set afterwards; a failure there
            // is only logged.
            create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getColor(R.color.colorConfirm));
            create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.colorNeutral));
            create.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getColor(R.color.textColorDark));
        } catch (Exception e) {
            Log.d("alertDialogChooseAct", e.toString());
        }
    }

    /**
     * Same as getPrimaryColor except in night mode without the flag, where it gives
     * colorPrimaryDarkDarkTheme like getPrimaryDarkColor.
     */
    public static int getStatusBarColor(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (!sharedPref.getBoolean("pref_apply_this_theme_to_dark_mode", false)
                && isDarkMode(context)) {
            return context.getColor(R.color.colorPrimaryDarkDarkTheme);
        }
        int colorNumber = sharedPref.getInt("pref_selected_app_color_number", 0);
        switch (colorNumber) {
            case 0:
                return context.getColor(R.color.colorPrimary);

            case 1:
                return context.getColor(R.color.colorPrimary1);

            case 2:
                return context.getColor(R.color.colorPrimary2);

            case 3:
                return context.getColor(R.color.colorPrimary3);

            case 4:
                return context.getColor(R.color.colorPrimary4);

            case 5:
                return context.getColor(R.color.colorPrimary5);

            case 6:
                return context.getColor(R.color.colorPrimary6);

            case 7:
                return context.getColor(R.color.colorPrimary7);

            case 8:
                return context.getColor(R.color.colorPrimary8);

            case 9:
                return context.getColor(R.color.colorPrimary9);

            case 10:
                return context.getColor(R.color.colorPrimary10);

            case 11:
                return context.getColor(R.color.colorPrimary11);

            case 12:
                return context.getColor(R.color.colorPrimary12);

            case 13:
                return context.getColor(R.color.colorPrimary13);

            case 14:
                return context.getColor(R.color.colorPrimary14);

            case 15:
                return context.getColor(R.color.colorPrimary15);

            case 16:
                return context.getColor(R.color.colorPrimary16);

            case 17:
                return context.getColor(R.color.colorPrimary17);

            case 18:
                return context.getColor(R.color.colorPrimary18);

            case 19:
                return context.getColor(R.color.colorPrimary19);

            case 20:
                return context.getColor(R.color.colorPrimary20);

            case 21:
                return context.getColor(R.color.colorPrimary21);

            case 22:
                return context.getColor(R.color.colorPrimary22);

            case 23:
                return context.getColor(R.color.colorPrimary23);

            case 24:
                return context.getColor(R.color.colorPrimary24);

            default:
                return context.getColor(R.color.colorPrimary);
        }
    }

    /**
     * Applies the system font weight adjustment from API 31: the typeface's weight plus the
     * adjustment, clamped to 1 to 1000, keeping italics. Integer.MAX_VALUE marks an undefined
     * adjustment; with that, 0, a null typeface or an older release the method returns null, so
     * null means nothing to change. Example: weight 400 with adjustment 300 gives 700.
     */
    public static Typeface createAdjustedTypeface(Configuration configuration, Typeface typeface) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            return null;
        }
        if (configuration.fontWeightAdjustment != Integer.MAX_VALUE &&
            configuration.fontWeightAdjustment != 0 &&
            typeface != null) {
            int adjustedWeight = SharedUtils.Companion.clamp(typeface.getWeight() + configuration
            .fontWeightAdjustment, 1, 1000);
            return Typeface.create(typeface, adjustedWeight, typeface.isItalic());
        }
        return null;
    }

    /**
     * Reads a motion easing from theme attribute i. An unresolved attribute gives the fallback and
     * a non-string value throws. A string of the form cubic-bezier(...) becomes a PathInterpolator
     * from four control points, path(...) one from that path data, and any other string is loaded
     * as an interpolator resource by its resource id.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator timeInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(i, typedValue, true)) {
            return timeInterpolator;
        }
        if (typedValue.type != TypedValue.TYPE_STRING) {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }
        String valueOf = String.valueOf(typedValue.string);
        if (!isWrappedIn(valueOf, "cubic-bezier") && !isWrappedIn(valueOf, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        if (isWrappedIn(valueOf, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", and the final ")" is dropped; example:
            // "cubic-bezier(0.2,0,0,1)" splits into 0.2, 0, 0 and 1.
            String[] split = valueOf.substring(13, valueOf.length() - 1).split(",");
            if (split.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + split.length);
            }
            return new PathInterpolator(parseControlPoint(0, split), parseControlPoint(1, split), parseControlPoint(2, split), parseControlPoint(3, split));
        } else if (isWrappedIn(valueOf, "path")) {
            // 5 is the length of "path("; the rest up to the final ")" is path data handed to
            // createPath.
            return new PathInterpolator(SharedUtils.Companion.createPath(valueOf.substring(5, valueOf.length() - 1)));
        } else {
            throw new IllegalArgumentException("Invalid motion easing type: " + valueOf);
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    /**
     * Argument order is value, context, key; same preferences file as the other put helpers.
     */
    public static void putIntPref(int i, Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
        edit.putInt(str, i);
        edit.apply();
    }

    /**
     * Same dialog as showExcelSavedDialog, passing codes 2 and 3 to OpenFileDialogListener and 0
     * to the dismiss listener.
     */
    public static void showVcfSavedDialog(Context context, File file) {
        final AlertDialog create = new AlertDialog.Builder(context).create();
        create.setTitle(context.getString(R.string.strChooseAction));
        String message = context.getString(R.string.strSuccessfullySavedFile);
        create.setMessage(message);
        create.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.strCancel), new DismissDialogListener(create, 0));
        create.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.strOpen), new OpenFileDialogListener(create, context, file, 2));
        create.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.strShare), new OpenFileDialogListener(create, context, file, 3));
        create.show();
        try {
            create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getColor(R.color.colorConfirm));
            create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.colorNeutral));
            create.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getColor(R.color.textColorDark));
        } catch (Exception e) {
            Log.d("alertDialogShareVCF", e.toString());
        }
    }

    /**
     * Writes str2 under key str; passing null for str2 removes the key, as SharedPreferences
     * defines.
     */
    public static void putStringPref(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    /**
     * Shows a message with a single OK button whose listener does nothing; any failure building or
     * showing the dialog is logged instead of thrown.
     */
    public static void showAlertDialog(Context context, String str) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(str);
            NoOpClickListener listener = new NoOpClickListener();
            builder.setPositiveButton(android.R.string.ok, listener);
            AlertDialog dialog = builder.show();
            try {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.colorConfirm));
            } catch (Exception e) {
                Log.d("alertDialogButtonColor", e.toString());
            }
        } catch (Exception e) {
            Log.d("alertDialog", e.toString());
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees
        // that branch end.
        throw (T) thrown;
    }
}
