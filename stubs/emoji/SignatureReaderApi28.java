// Stands in for emoji2's DefaultEmojiCompatConfig helper for API 28+ (androidx.emoji2, not
// served): reads the signing certificates of an installed package.
package emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import compat.SignatureReader;

public class SignatureReaderApi28 extends SignatureReader {

    public SignatureReaderApi28(int kind) {
        super(kind);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners();
    }
}
