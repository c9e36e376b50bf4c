/*
 * Runs a phone dialer screen. Twelve keypad views append characters to a number field and give
 * optional DTMF tone and vibration feedback. A backspace view trims that field, and a call button
 * turns its text into a tel: URI and either starts the call or first asks for the call permission.
 * Each change to the field goes to a search text watcher, and a contact list shown beneath it is
 * loaded on a background executor once the contacts permission is held. In portrait the keypad can
 * slide out and back, and the tone generator is created lazily and released in onDestroy.
 */
package app.contacts2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.sim.FullScreenAdLoadCallback;
import app.ads.AppExecutors;
import app.model.ContactEntry;
import lists.ListScrollListener;
import app.simcontacts.tasks.TaskRunnable;
import app.contacts.ContactHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Acts as the click listener for every keypad key, the backspace view, the call button and the two
 * keypad toggles, and tells them apart by view id in onClick.
 */
public class DialerFragment extends Fragment implements View.OnClickListener {

  /**
   * Holds the last number sent to a call, with any '#' already percent-encoded; it is set only
   * when the field is non-empty, even if the call permission is missing.
   */
  public String dialedNumber;
  public TextView numberText;
  public FloatingActionButton keypadFab;
  public FastScrollRecyclerView contactsList;
  public ContactAdapter contactsAdapter;
  public View keypadDivider;
  public LinearLayout keypadContainer;
  public ProgressBar progressBar;
  public ToneGenerator toneGenerator;
  public InterstitialAd interstitialAd;
  public ActivityResultLauncher<String> callPermissionRequest, contactsPermissionRequest;
  /**
   * Starts true because the keypad is visible and the show-keypad button is hidden when the view
   * is created; setKeypadShown keeps the two in step.
   */
  public boolean keypadShown = true;
  public ArrayList<ContactEntry> allContacts = new ArrayList<>(), filteredContacts = new ArrayList<>();

    /**
     * Maps letters to the digits printed on a phone keypad, so "Bob" gives "262". Any character
     * that is not A to Z, including digits, spaces and punctuation, is dropped, and an empty input
     * returns an empty string.
     */
    public static String lettersToDigits(String letters) {
    StringBuilder digits = new StringBuilder();
    // Upper-casing first lets lowercase letters fall into the same cases as capitals.
    for (char c : letters.toUpperCase().toCharArray()) {
      switch (c) {
        case 'A':
        case 'B':
        case 'C':
          digits.append('2');
          break;
        case 'D':
        case 'E':
        case 'F':
          digits.append('3');
          break;
        case 'G':
        case 'H':
        case 'I':
          digits.append('4');
          break;
        case 'J':
        case 'K':
        case 'L':
          digits.append('5');
          break;
        case 'M':
        case 'N':
        case 'O':
          digits.append('6');
          break;
        case 'P':
        case 'Q':
        case 'R':
        case 'S':
          digits.append('7');
          break;
        case 'T':
        case 'U':
        case 'V':
          digits.append('8');
          break;
        case 'W':
        case 'X':
        case 'Y':
        case 'Z':
          digits.append('9');
          break;
      }
    }
    return digits.toString();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialerView = inflater.inflate(R.layout.fragment_dialer, container, false);
    try {
      // The cast and the action bar lookup sit in a try, so a host activity of another type only
      // logs and the view is still built.
      ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    } catch (Exception e) {
      Log.d("Fragment_Dialer", e.toString());
    }
    // One primary color tints the progress spinner and both floating buttons, so the three match.
    int color = ContactHelper.getPrimaryColor(requireActivity());
    numberText = dialerView.findViewById(R.id.textViewNumber);
    contactsList = dialerView.findViewById(R.id.recyclerView);
    progressBar = dialerView.findViewById(R.id.progressBar1);
    progressBar.getIndeterminateDrawable().setTint(color);
    keypadDivider = dialerView.findViewById(R.id.view1);
    keypadContainer = dialerView.findViewById(R.id.linearLayout1);
    initToneGenerator();
    ImageView backSpaceView = dialerView.findViewById(R.id.imageViewBackSpace);
    backSpaceView.setColorFilter(requireActivity().getColor(R.color.textColorGreyLight));
    backSpaceView.setOnClickListener(this);
    LinearLayout key01View = dialerView.findViewById(R.id.lay01);
    LinearLayout key02View = dialerView.findViewById(R.id.lay02);
    LinearLayout key03View = dialerView.findViewById(R.id.lay03);
    LinearLayout key04View = dialerView.findViewById(R.id.lay04);
    LinearLayout key05View = dialerView.findViewById(R.id.lay05);
    LinearLayout key06View = dialerView.findViewById(R.id.lay06);
    LinearLayout key07View = dialerView.findViewById(R.id.lay07);
    LinearLayout key08View = dialerView.findViewById(R.id.lay08);
    LinearLayout key09View = dialerView.findViewById(R.id.lay09);
    LinearLayout key10View = dialerView.findViewById(R.id.lay10);
    LinearLayout keyStarView = dialerView.findViewById(R.id.lay11);
    LinearLayout keyHashView = dialerView.findViewById(R.id.lay12);
    key01View.setOnClickListener(this);
    key02View.setOnClickListener(this);
    key03View.setOnClickListener(this);
    key04View.setOnClickListener(this);
    key05View.setOnClickListener(this);
    key06View.setOnClickListener(this);
    key07View.setOnClickListener(this);
    key08View.setOnClickListener(this);
    key09View.setOnClickListener(this);
    key10View.setOnClickListener(this);
    keyStarView.setOnClickListener(this);
    keyHashView.setOnClickListener(this);
    TextView button01Text = dialerView.findViewById(R.id.textViewButton01);
    TextView button02Text = dialerView.findViewById(R.id.textViewButton02);
    TextView button03Text = dialerView.findViewById(R.id.textViewButton03);
    TextView button04Text = dialerView.findViewById(R.id.textViewButton04);
    TextView button05Text = dialerView.findViewById(R.id.textViewButton05);
    TextView button06Text = dialerView.findViewById(R.id.textViewButton06);
    TextView button07Text = dialerView.findViewById(R.id.textViewButton07);
    TextView button08Text = dialerView.findViewById(R.id.textViewButton08);
    TextView button09Text = dialerView.findViewById(R.id.textViewButton09);
    TextView button10Text = dialerView.findViewById(R.id.textViewButton10);
    TextView button11Text = dialerView.findViewById(R.id.textViewButton11);
    TextView button12Text = dialerView.findViewById(R.id.textViewButton12);
    TextView button01SubText = dialerView.findViewById(R.id.textViewButton01Sub);
    TextView button02SubText = dialerView.findViewById(R.id.textViewButton02Sub);
    TextView button03SubText = dialerView.findViewById(R.id.textViewButton03Sub);
    TextView button04SubText = dialerView.findViewById(R.id.textViewButton04Sub);
    TextView button05SubText = dialerView.findViewById(R.id.textViewButton05Sub);
    TextView button06SubText = dialerView.findViewById(R.id.textViewButton06Sub);
    TextView button07SubText = dialerView.findViewById(R.id.textViewButton07Sub);
    TextView button08SubText = dialerView.findViewById(R.id.textViewButton08Sub);
    TextView button09SubText = dialerView.findViewById(R.id.textViewButton09Sub);
    TextView button10SubText = dialerView.findViewById(R.id.textViewButton10Sub);
    TextView button11SubText = dialerView.findViewById(R.id.textViewButton11Sub);
    TextView button12SubText = dialerView.findViewById(R.id.textViewButton12Sub);
    Typeface typefaceLight = Typeface.createFromAsset(requireActivity().getAssets(),"fonts/Roboto-Light.ttf");
    button01Text.setTypeface(typefaceLight);
    button02Text.setTypeface(typefaceLight);
    button03Text.setTypeface(typefaceLight);
    button04Text.setTypeface(typefaceLight);
    button05Text.setTypeface(typefaceLight);
    button06Text.setTypeface(typefaceLight);
    button07Text.setTypeface(typefaceLight);
    button08Text.setTypeface(typefaceLight);
    button09Text.setTypeface(typefaceLight);
    button10Text.setTypeface(typefaceLight);
    button11Text.setTypeface(typefaceLight);
    button12Text.setTypeface(typefaceLight);
    button01SubText.setTypeface(typefaceLight);
    button02SubText.setTypeface(typefaceLight);
    button03SubText.setTypeface(typefaceLight);
    button04SubText.setTypeface(typefaceLight);
    button05SubText.setTypeface(typefaceLight);
    button06SubText.setTypeface(typefaceLight);
    button07SubText.setTypeface(typefaceLight);
    button08SubText.setTypeface(typefaceLight);
    button09SubText.setTypeface(typefaceLight);
    button10SubText.setTypeface(typefaceLight);
    button11SubText.setTypeface(typefaceLight);
    button12SubText.setTypeface(typefaceLight);
    Typeface typefaceRegular = Typeface.createFromAsset(requireActivity().getAssets(),"fonts/Roboto-Regular.ttf");
    numberText.setTypeface(typefaceRegular);
    key10View.setOnLongClickListener(new KeypadLongClickListener(this, 0));
    backSpaceView.setOnLongClickListener(new KeypadLongClickListener(this, 1));
    // The watcher gets this fragment, and every change to numberText, whether from appendDigit,
    // backspace or anything else, passes through it.
    numberText.addTextChangedListener(new SearchTextWatcher(1, this));
    contactsList.addOnScrollListener(new ListScrollListener(1, this));
    FloatingActionButton callFab = dialerView.findViewById(R.id.fabCall);
    callFab.setOnClickListener(this);
    callFab.setColorFilter(requireActivity().getColor(R.color.colorWhite));
    ImageView keypadFabImage = dialerView.findViewById(R.id.fabKeypad);
    keypadFabImage.setColorFilter(requireActivity().getColor(R.color.textColorGreyLight));
    dialerView.findViewById(R.id.btnKeyboard).setOnClickListener(this);
    keypadFab = dialerView.findViewById(R.id.fabKeypadShow);
    keypadFab.setOnClickListener(this);
    keypadFab.hide();
    callFab.setBackgroundTintList(ColorStateList.valueOf(color));
    keypadFab.setBackgroundTintList(ColorStateList.valueOf(color));
    // Two launchers for the same permission contract differ only in the int handed to their result
    // callback.
    callPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 0));
    contactsPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 1));
    // If contacts can already be read they load at once; otherwise only the permission request is
    // started here and nothing is loaded.
    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
      loadContacts();
    } else {
      contactsPermissionRequest.launch(Manifest.permission.READ_CONTACTS, null);
    }
    // Without the pro version, a full-screen ad is loaded on every second opening of the dialer.
    if (requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
      // The stored counter defaults to 1. A reading of 1 stores 2 and loads no ad; any other
      // reading stores 1 and loads one, so opening with 1 gives 2, the next opening reads 2,
      // resets it to 1 and requests the ad.
      if (requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_dialer", 1) == 1) {
        ContactHelper.putIntPref(requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_dialer", 1) + 1, requireActivity(), "pref_interstitial_ad_dialer");
      } else {
        ContactHelper.putIntPref(1, requireActivity(), "pref_interstitial_ad_dialer");
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        InterstitialAd.load(requireActivity(), getString(R.string.adsIDFullScreen), adRequest, new FullScreenAdLoadCallback(2, this));
      }
    }
    return dialerView;
  }

  @Override
  public void onDestroy() {
    try {
      // The null check lets onDestroy run whether or not the generator was ever built, and setting
      // it to null afterwards means a later playKeyFeedback builds a new one instead of using a
      // released one.
      if (toneGenerator != null) {
        toneGenerator.release();
        toneGenerator = null;
      }
    } catch (Exception exception) {
      Log.d("Fragment_Dialer", "releaseToneGenerator: " + exception);
    }
    super.onDestroy();
  }

  /**
   * Calling setText fires numberText's text watcher on each key press, and the contact list is
   * made visible again whatever its state before.
   */
  public final void appendDigit(String digit) {
    numberText.setText(numberText.getText().toString().concat(digit));
    contactsList.setVisibility(View.VISIBLE);
  }

  /**
   * ToneGenerator's constructor can throw, so a failure only logs and leaves the field null;
   * callers must check for null afterwards.
   */
  public final void initToneGenerator() {
    try {
      if (toneGenerator == null) {
        // Tones play on the music stream at volume 100, the highest level ToneGenerator accepts.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
      }
    } catch (Exception exception) {
      Log.d("Fragment_Dialer", "initToneGenerator: " + exception);
    }
  }

  /**
   * Tone and vibration are governed by two separate string preferences, each on unless it holds
   * something other than "true".
   */
  public final void playKeyFeedback(String digit) {
    if (requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_keypad_tone", "true").equals("true")) {
      try {
        // This return, like the one for an unknown character, exits the whole method, so with
        // tones on an empty or unmapped digit also skips the vibration below.
        if (digit.isEmpty()) {
          return;
        }
        if (toneGenerator == null) {
          initToneGenerator();
        }
        // A second check is needed because initToneGenerator swallows its own failure and may
        // leave the field null.
        if (toneGenerator == null) {
          return;
        }
        char c = digit.charAt(0);
        int tone;
        switch (c) {
          case '0':
            tone = ToneGenerator.TONE_DTMF_0;
            break;
          case '1':
            tone = ToneGenerator.TONE_DTMF_1;
            break;
          case '2':
            tone = ToneGenerator.TONE_DTMF_2;
            break;
          case '3':
            tone = ToneGenerator.TONE_DTMF_3;
            break;
          case '4':
            tone = ToneGenerator.TONE_DTMF_4;
            break;
          case '5':
            tone = ToneGenerator.TONE_DTMF_5;
            break;
          case '6':
            tone = ToneGenerator.TONE_DTMF_6;
            break;
          case '7':
            tone = ToneGenerator.TONE_DTMF_7;
            break;
          case '8':
            tone = ToneGenerator.TONE_DTMF_8;
            break;
          case '9':
            tone = ToneGenerator.TONE_DTMF_9;
            break;
          case '*':
            // The star and hash keys use ToneGenerator's DTMF star and pound tones.
            tone = ToneGenerator.TONE_DTMF_S;
            break;
          case '#':
            tone = ToneGenerator.TONE_DTMF_P;
            break;
          default:
            return;
        }
        // Each tone plays for 100 ms.
        toneGenerator.startTone(tone, 100);
      } catch (Exception e) {
        Log.d("Fragment_Dialer", e.toString());
      }
    }
    String vibPref = requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_keypad_vibration", "true");
    if (vibPref.equals("true")) {
      Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
      if (vibrator != null) {
        // A 75 ms pulse per key press.
        vibrator.vibrate(75);
      }
    }
  }

  public final void loadContacts() {
    // The spinner is shown before the context check, so if the fragment is no longer attached it
    // stays visible and no load is started.
    progressBar.setVisibility(View.VISIBLE);
    Context context = getContext();
    if (context == null) {
      return;
    }
    // The application context goes to the background task in place of the fragment's own context.
    Context applicationContext = context.getApplicationContext();
    ExecutorService executorService = AppExecutors.getInstance().backgroundExecutor;
    TaskRunnable task = new TaskRunnable(this, 11, applicationContext);
    executorService.execute(task);
  }

  public final void setKeypadShown(boolean visible) {
    // In landscape the call does nothing at all, so keypadShown and the buttons keep their current
    // state.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (visible) {
        keypadShown = true;
        keypadDivider.setVisibility(View.VISIBLE);
        keypadContainer.setVisibility(View.VISIBLE);
        // Slides the keypad up from one keypad height below its place to its normal position over
        // 400 ms.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, keypadContainer.getHeight(), 0);
        slideUp.setDuration(400);
        keypadContainer.startAnimation(slideUp);
        keypadFab.hide();
      } else {
        keypadShown = false;
        // The divider disappears at once, while the container stays laid out during the slide down
        // and is handed to the animation's listener rather than hidden here.
        keypadDivider.setVisibility(View.GONE);
        LinearLayout keypadContainerView = keypadContainer;
        TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, keypadContainerView.getHeight());
        slideDown.setDuration(400);
        slideDown.setAnimationListener(new HideOnAnimationEnd(keypadContainerView));
        keypadContainerView.startAnimation(slideDown);
        keypadFab.show();
      }
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.lay01) {
      appendDigit("1");
      playKeyFeedback("1");
    } else if (id == R.id.lay02) {
      appendDigit("2");
      playKeyFeedback("2");
    } else if (id == R.id.lay03) {
      appendDigit("3");
      playKeyFeedback("3");
    } else if (id == R.id.lay04) {
      appendDigit("4");
      playKeyFeedback("4");
    } else if (id == R.id.lay05) {
      appendDigit("5");
      playKeyFeedback("5");
    } else if (id == R.id.lay06) {
      appendDigit("6");
      playKeyFeedback("6");
    } else if (id == R.id.lay07) {
      appendDigit("7");
      playKeyFeedback("7");
    } else if (id == R.id.lay08) {
      appendDigit("8");
      playKeyFeedback("8");
    } else if (id == R.id.lay09) {
      appendDigit("9");
      playKeyFeedback("9");
    } else if (id == R.id.lay10) {
      appendDigit("0");
      playKeyFeedback("0");
    } else if (id == R.id.lay11) {
      appendDigit("*");
      playKeyFeedback("*");
    } else if (id == R.id.lay12) {
      appendDigit("#");
      playKeyFeedback("#");
    } else if (id == R.id.imageViewBackSpace) {
      // Removes one trailing character; an empty field stays empty and is simply set again.
      String number = numberText.getText().toString();
      if (!number.isEmpty()) {
        number = number.substring(0, number.length() - 1);
      }
      numberText.setText(number);
      contactsList.setVisibility(View.VISIBLE);
    } else if (id == R.id.imageViewCall || id == R.id.fabCall) {
      if (!numberText.getText().toString().isEmpty()) {
        dialedNumber = numberText.getText().toString();
        // In a tel: URI a raw '#' would start the fragment part and cut the number, so it is
        // percent-encoded; "*123#" becomes "*123%23".
        if (dialedNumber.contains("#")) {
          dialedNumber = dialedNumber.replace("#", Uri.encode("#"));
        }
        // With CALL_PHONE granted the call starts straight away; otherwise only the permission is
        // requested, and the encoded number remains in dialedNumber.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
          Intent callIntent = new Intent(Intent.ACTION_CALL);
          callIntent.setData(Uri.parse("tel:" + dialedNumber));
          startActivity(callIntent);
        } else {
          callPermissionRequest.launch(Manifest.permission.CALL_PHONE, null);
        }
      }
    } else if (id == R.id.btnKeyboard || id == R.id.fabKeypadShow) {
      // Both the keyboard button and the floating show button flip the current keypad state.
      setKeypadShown(!keypadShown);
    }
  }
}
