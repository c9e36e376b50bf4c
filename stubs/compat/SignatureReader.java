// Stands in for emoji2's DefaultEmojiCompatConfig helper (androidx.emoji2, not served): reads the
// signatures of an installed package.
package compat;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureReader {

    public SignatureReader(int kind) {
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
