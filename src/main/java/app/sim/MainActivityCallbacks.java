/*
 * Receives results for the activity's permission requests, document pickers and billing calls,
 * with action fixed at construction. Actions 1 to 3 either continue to the import chooser or an
 * export, or explain the denied permission. Actions 7 and 8 read a picked vCard or spreadsheet
 * into the activity's import lists, then show the SIM chooser. Action 9 and every other action
 * show a progress dialog and start a background ContactFileTask: vCard export for 9, spreadsheet
 * export otherwise. Each billing callback wraps its arguments in a PurchaseResultTask or
 * TaskRunnable and posts it with runOnUiThread.
 */
package app.sim;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads.AppExecutors;
import app.contacts.ContactHelper;
import app.contacts.ExportHelper;
import app.simcontacts.tasks.TaskRunnable;
import app.util.BillingCallback;
import app.util.BillingErrorListener;
import app.util.BillingResult;
import app.util.PurchaseAcknowledgeListener;
import app.util.PurchaseUpdateListener;

import results.ProductQueryResult;

import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import ezvcard.VCard;
import ezvcard.io.text.VCardReader;
import ezvcard.property.FormattedName;
import ezvcard.property.Telephone;

import jxl.Sheet;
import jxl.Workbook;

/**
 * One object serves several callback interfaces. Only onActivityResult branches on action, while
 * the billing callbacks always hand their data to the UI thread.
 */
public final class MainActivityCallbacks implements PurchaseUpdateListener, ActivityResultCallback, BillingCallback, PurchaseAcknowledgeListener, BillingErrorListener {
    /**
     * Selects the onActivityResult branch: 1, 2, 3, 7, 8 and 9 have their own cases, and every
     * other value takes the default.
     */
    public final int action;

    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onPurchaseUpdate(BillingResult result, List purchases) {
        final int i = MainActivity.currentTab;
        // Mode 1 of PurchaseResultTask is the restore path, which checks the acknowledged flag;
        // onPurchaseAcknowledge below uses mode 0.
        activity.runOnUiThread(new PurchaseResultTask(activity, result, purchases, 1));
    }

    @Override
    public void onActivityResult(Object object) {
        Uri uri;
        Boolean result;
        VCard card;
        String itemValue;
        // Actions 1 to 3 expect a Boolean. Actions 7, 8, 9 and the default expect an ActivityResult
        // and continue only when its result code is RESULT_OK and its data is non-null.
        switch (action) {
            // Import permission result: a grant opens the import chooser, and a denial shows a
            // long toast instead.
            case 1:
                result = (Boolean) object;
                if (result) {
                    activity.showImportChooser();
                    return;
                }

                Toast.makeText(activity, activity.getString(R.string.strTheAppNeedsWriteContactPermissionToAddEditOrDeleteContacts), Toast.LENGTH_LONG).show();
                return;
            // Both export permission results show the same read-permission toast when denied. A
            // grant leads to vCard export here and to spreadsheet export in case 3.
            case 2:
                result = (Boolean) object;
                if (result) {
                    activity.exportToVcf();
                    return;
                }

                Toast.makeText(activity, activity.getString(R.string.strTheAppNeedsReadContactPermissionToReadSIMContacts), Toast.LENGTH_LONG).show();
                return;
            case 3:
                result = (Boolean) object;
                if (result) {
                    activity.exportToExcel();
                    return;
                }

                Toast.makeText(activity, activity.getString(R.string.strTheAppNeedsReadContactPermissionToReadSIMContacts), Toast.LENGTH_LONG).show();
                return;
            case 7:
                ActivityResult activityResultVCF = (ActivityResult) object;
                if (activityResultVCF.getResultCode() == Activity.RESULT_OK && (activityResultVCF.getData() != null)) {
                    uri = activityResultVCF.getData().getData();
                    if (uri != null) {
                        // Both lists are replaced before the file is opened and stay index-aligned,
                        // with names in importNames and numbers in importNumbers.
                        activity.importNames = new ArrayList<>();
                        activity.importNumbers = new ArrayList<>();
                        // The stream is closed by try-with-resources. A read or parse error is
                        // logged, and entries added before it stay in the lists.
                        try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                            if (stream != null) {
                                // Read the vCard data
                                VCardReader reader = new VCardReader(new InputStreamReader(stream));
                                String itemName;

                                while ((card = reader.readNext()) != null) {
                                    FormattedName formattedName = card.getFormattedName();
                                    // A card without a formatted name still adds an entry, with a
                                    // null name.
                                    itemName = (formattedName == null ? null : formattedName.getValue());

                                    List<Telephone> phoneNumbers = card.getTelephoneNumbers();

                                    // Cards with no telephone are skipped entirely, so three cards
                                    // where one lacks a phone give two entries in each list.
                                    if (!phoneNumbers.isEmpty()) {
                                        //first number only
                                        Telephone phone = phoneNumbers.get(0);
                                        // A tel: URI gives its number.
                                        itemValue = phone.getText() != null ? phone.getText()
                                                : phone.getUri() != null ? phone.getUri().getNumber() : null;

                                        activity.importNames.add(itemName);
                                        activity.importNumbers.add(itemValue);
                                    }
                                }
                                reader.close();
                            }
                        } catch (Exception e) {
                            Log.d("MainActivity", e.toString());
                        }
                        // showSimChooser runs even after an error, with whatever entries were
                        // added by then.
                        activity.showSimChooser();
                    }
                }
                return;
            case 8:
                ActivityResult activityResultXLS = (ActivityResult) object;
                if (activityResultXLS.getResultCode() == Activity.RESULT_OK && (activityResultXLS.getData() != null)) {
                    uri = activityResultXLS.getData().getData();
                    if (uri != null) {
                        // Declared outside the try so the finally block can close it.
                        Workbook workbook = null;
                        activity.importNames = new ArrayList<>();
                        activity.importNumbers = new ArrayList<>();
                        try (InputStream excel = activity.getContentResolver().openInputStream(uri)) {
                            if (excel != null) {
                                // Read the workbook data
                                workbook = Workbook.getWorkbook(excel);
                                Sheet sheet = workbook.getSheet(0);
                                // Rows from index 4 are read, so the first four are skipped; if
                                // getRows() returns 10, six entries are added. Column 1 goes to
                                // importNames and column 2 to importNumbers; both are read before either
                                // list grows, so a sheet without column 2 adds nothing.
                                for (int rowNum = ExportHelper.FIRST_CONTACT_ROW; rowNum < sheet.getRows(); rowNum++) {
                                    String itemName = sheet.getCell(1, rowNum).getContents();

                                    itemValue = sheet.getCell(2, rowNum).getContents();

                                    activity.importNames.add(itemName);

                                    activity.importNumbers.add(itemValue);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("MainActivity", e.toString());
                        } finally {
                            // close runs on both success and failure whenever getWorkbook returned a workbook.
                            if (workbook != null) {
                                workbook.close();
                            }
                        }
                        // As in the vCard case, the chooser is shown even when reading failed
                        // partway.
                        activity.showSimChooser();
                    }
                }
                return;
            case 9: {
                ActivityResult activityResult = (ActivityResult) object;
                if (activityResult.getResultCode() == Activity.RESULT_OK && (activityResult.getData() != null)) {
                    uri = activityResult.getData().getData();
                    if (uri != null) {
                        // One-element holder that ContactFileTask fills and hands on to
                        // ImportExportFinisher; it starts as null.
                        File[] tempFile = {null};
                        final MainActivity activity = this.activity;
                        final Dialog progressDialog = new Dialog(activity);
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressDialog.setContentView(R.layout.dialog_progress_bar_normal);
                        if (progressDialog.getWindow() != null) {
                            progressDialog.getWindow().setLayout(ContactHelper.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // Not cancelable, so back presses and outside touches leave it showing
                        // while the background task runs.
                        progressDialog.setCancelable(false);
                        TextView textViewProgress = progressDialog.findViewById(R.id.textViewMessage);
                        textViewProgress.setText(activity.getString(R.string.strPleaseWait));
                        progressDialog.show();
                        ExecutorService executorService = AppExecutors.getInstance().backgroundExecutor;
                        // Mode 1 makes ContactFileTask write a vCard file to the picked Uri.
                        executorService.execute(new ContactFileTask(activity, uri, tempFile, progressDialog, 1));
                    }
                }
                return;
            }
            default: {
                // This branch covers every action other than 1, 2, 3, 7, 8 and 9.
                ActivityResult resultImport = (ActivityResult) object;
                if (resultImport.getResultCode() == Activity.RESULT_OK && (resultImport.getData() != null)) {
                    uri = resultImport.getData().getData();
                    if (uri != null) {
                        File[] tempFile = {null};
                        final MainActivity activity = this.activity;
                        final Dialog progressDialog = new Dialog(activity);
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        progressDialog.setContentView(R.layout.dialog_progress_bar_normal);
                        if (progressDialog.getWindow() != null) {
                            progressDialog.getWindow().setLayout(ContactHelper.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        progressDialog.setCancelable(false);
                        TextView textViewProgress = progressDialog.findViewById(R.id.textViewMessage);
                        textViewProgress.setText(activity.getString(R.string.strPleaseWait));
                        progressDialog.show();
                        ExecutorService executorService = AppExecutors.getInstance().backgroundExecutor;
                        // Mode 0 makes ContactFileTask write the spreadsheet through ExportHelper.
                        executorService.execute(new ContactFileTask(activity, uri, tempFile, progressDialog, 0));
                    }
                }
            }
        }
    }

    @Override
    public void onBillingError(ProductQueryResult productDetails) {
        final int i = MainActivity.currentTab;
        // The product details are passed unchanged to TaskRunnable mode 3, run on the UI thread.
        activity.runOnUiThread(new TaskRunnable(activity, 3, productDetails));
    }

    @Override
    public void onBillingResult(BillingResult result) {
        final int i = MainActivity.currentTab;
        // The billing result is passed to TaskRunnable mode 2 on the UI thread.
        activity.runOnUiThread(new TaskRunnable(activity, 2, result));
    }

    @Override
    public void onPurchaseAcknowledge(BillingResult result, List purchases) {
        final int i = MainActivity.currentTab;
        // Mode 0 handles each matching purchased upgrade without checking the acknowledged flag.
        activity.runOnUiThread(new PurchaseResultTask(activity, result, purchases, 0));
    }
}
