/*
 * Base screen for building one kind of code: it binds the shared header, save control, hint text
 * and banner container, and keeps a valid flag that decides what a save tap does. A valid save
 * runs the subclass's prepareData and then persistData, while an invalid one shows an
 * input-required toast. Subclasses call applyType for the header icon and label, setValid to
 * report their input state, and openResult to pass the result on to CreateResultActivity. initData
 * registers on the event bus and onDestroy unregisters, and every view field stays null until
 * initData has run.
 */
package app.qrcreate;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bus.BusProvider;
import org.greenrobot.eventbus.Subscribe;

import events.MessageEvent;

import toast.ToastUtil;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import app.ads.AdBannerManager;
import app.ads.InterstitialAdManager;

import base.BaseActivity;

import config.AppSettings;

import model.ContentType;
import model.CreateResult;

import org.greenrobot.eventbus.ThreadMode;

import qrcreate.CreateSource;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateResultActivity;

public abstract class BaseCreateActivity extends BaseActivity implements TextWatcher {
   private LinearLayout container;
   /**
    * Filled in by the subclass; openResult calls prepare on it, so it must be set before that
    * call.
    */
   protected CreateResult result;
   private ImageView backButton;
   private ImageView actionIcon;
   private ImageView typeIcon;
   private TextView typeLabel;
   private TextView valueText;
   private TextView hintText;
   /**
    * Starts false, so a save tap shows the toast until a subclass calls setValid(true).
    */
   private boolean isValid = false;

   private void onBackClick(View view) {
      this.closeScreen();
   }

   private void onHintClick(View view) {
      this.onInfoRequested();
   }

   private void onSaveClick(View view) {
      this.saveOrPrompt();
   }

   /**
    * Needs container to be bound, so initData calls it only after the view lookups.
    */
   private void setupBanner() {
      AdBannerManager.getInstance().showIn(this, this.container);
      AdBannerManager.getInstance().resume();
   }

   // Always uses the enabled style, whatever is requested.
   @Override
   protected void setStatusBarLight(boolean enabled) {
      super.setStatusBarLight(true);
   }

   void closeScreen() {
      this.finish();
   }

   /**
    * The three TextWatcher callbacks do nothing here; a subclass that registers itself as a
    * watcher overrides the ones it needs.
    */
   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   protected abstract void persistData();

   protected abstract void prepareData();

   /**
    * Returns the first argument whose trimmed form is non-empty, returned untrimmed, or the empty
    * string if there is none or no arguments; e.g. ("  ", " a", "b") gives " a". Every argument
    * must be non-null because each one is trimmed.
    */
   protected String firstNonBlank(String... values) {
      for(int i = 0; i < values.length; ++i) {
         if(!values[i].trim().isEmpty()) {
            return values[i];
         }
      }

      return "";
   }

   /**
    * Hook run when the hint text is tapped; it does nothing unless a subclass overrides it.
    */
   public void onInfoRequested() {
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onDestroy() {
      // Pairs with the register call in initData so the bus stops delivering to a finished screen.
      BusProvider.getInstance().unregister(this);
      super.onDestroy();
   }

   // Event code 10001 closes this screen.
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMessage(MessageEvent event) {
      if(event.code == 10001) {
         this.finish();
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   // Shows the interstitial only within 1.5 s of lastShownTime.
   @Override
   protected void onResume() {
      super.onResume();
      // Ad-free users skip the check entirely. With lastShownTime at 1000 and now at 2200, the gap
      // is 1200 ms and the ad shows; at 3000 the gap is 2000 ms and it does not. While
      // lastShownTime is still 0, the gap is the whole clock value, so nothing shows.
      if(!AppSettings.isAdFree() && InterstitialAdManager.getInstance().canShow(this)) {
         long now = System.currentTimeMillis();
         if(Math.abs(now - lastShownTime) < 1500L) {
            InterstitialAdManager.getInstance().show(this);
         }
      }

   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }

   /**
    * Stores the flag read by saveOrPrompt and swaps the save icon between its enabled and disabled
    * images; the views must already be bound by initData.
    */
   public void setValid(boolean valid) {
      this.isValid = valid;
      if(this.isValid) {
         this.valueText.setTextColor(Color.parseColor(Strings.get("", "")));
         this.actionIcon.setImageResource(DrawableIds.ic_save_enabled);
      } else {
         this.valueText.setTextColor(Color.parseColor(Strings.get("", "")));
         this.actionIcon.setImageResource(DrawableIds.ic_save_disabled);
      }

   }

   /**
    * Only shows the hint; nothing in this class hides it again.
    */
   public void showHint() {
      this.hintText.setVisibility(View.VISIBLE);
   }

   /**
    * prepare runs before launch so the result screen gets the prepared object, tagged with the
    * CREATE source.
    */
   protected void openResult() {
      this.result.prepare();
      CreateResultActivity.launch(this, this.result, CreateSource.CREATE);
   }

   // Binds the base's views before a kind's own setup (its initData after super.initData()).
   @Override
   protected void initData() {
      // Registered here and unregistered in onDestroy; a MessageEvent only reaches this screen in
      // between.
      BusProvider.getInstance().register(this);
      this.backButton = this.findViewById(ViewIds.iv_back);
      this.actionIcon = this.findViewById(ViewIds.iv_save);
      this.valueText = this.findViewById(ViewIds.tv_save);
      this.typeIcon = this.findViewById(ViewIds.iv_icon);
      this.typeLabel = this.findViewById(ViewIds.tv_title);
      this.hintText = this.findViewById(ViewIds.tv_hint);
      this.container = this.findViewById(ViewIds.ll_ad);
      this.container.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      this.setupBanner();
      this.backButton.setOnClickListener(view -> this.onBackClick(view));
      this.hintText.setOnClickListener(view -> this.onHintClick(view));
      // The whole layout_save area takes the tap, not only the icon inside it.
      this.findViewById(ViewIds.layout_save).setOnClickListener(view -> this.onSaveClick(view));
   }

   /** A kind's own views. */
   @Override
   protected void initViews() {
   }

   /**
    * Sets the header icon and label for a content type; any other value reaches default and leaves
    * both as they were. Needs initData to have run.
    */
   public void applyType(ContentType type) {
      switch(type) {
      case Clipboard:
         this.typeIcon.setImageResource(DrawableIds.ic_clipboard);
         this.typeLabel.setText(StringIds.clipboard);
         break;
      case Website:
         this.typeIcon.setImageResource(DrawableIds.ic_website);
         this.typeLabel.setText(StringIds.website);
         break;
      case WiFi:
         this.typeIcon.setImageResource(DrawableIds.ic_wifi);
         this.typeLabel.setText(StringIds.wifi);
         break;
      case Facebook:
         this.typeIcon.setImageResource(DrawableIds.ic_facebook);
         this.typeLabel.setText(StringIds.facebook);
         break;
      case Youtube:
         this.typeIcon.setImageResource(DrawableIds.ic_youtube);
         this.typeLabel.setText(StringIds.youtube);
         break;
      case Whatsapp:
         this.typeIcon.setImageResource(DrawableIds.ic_whatsapp);
         this.typeLabel.setText(StringIds.whatsapp);
         break;
      case Text:
         this.typeIcon.setImageResource(DrawableIds.ic_text);
         this.typeLabel.setText(StringIds.text);
         break;
      case Contact:
         this.typeIcon.setImageResource(DrawableIds.ic_contact);
         this.typeLabel.setText(StringIds.contact);
         break;
      case Tel:
         this.typeIcon.setImageResource(DrawableIds.ic_telephone);
         this.typeLabel.setText(StringIds.telephone);
         break;
      case Email:
         this.typeIcon.setImageResource(DrawableIds.ic_email);
         this.typeLabel.setText(StringIds.email);
         break;
      case Sms:
         this.typeIcon.setImageResource(DrawableIds.ic_sms);
         this.typeLabel.setText(StringIds.sms);
         break;
      case MyCard:
         this.typeIcon.setImageResource(DrawableIds.ic_my_card);
         this.typeLabel.setText(StringIds.my_card);
         break;
      case Paypal:
         this.typeIcon.setImageResource(DrawableIds.ic_paypal);
         this.typeLabel.setText(StringIds.paypal);
         break;
      case Instagram:
         this.typeIcon.setImageResource(DrawableIds.ic_instagram);
         this.typeLabel.setText(StringIds.instagram);
         break;
      case Viber:
         this.typeIcon.setImageResource(DrawableIds.ic_viber);
         this.typeLabel.setText(StringIds.viber);
         break;
      case Twitter:
         this.typeIcon.setImageResource(DrawableIds.ic_twitter);
         this.typeLabel.setText(StringIds.twitter);
         break;
      case Calendar:
         this.typeIcon.setImageResource(DrawableIds.ic_calendar);
         this.typeLabel.setText(StringIds.calendar);
         break;
      case Spotify:
         this.typeIcon.setImageResource(DrawableIds.ic_spotify);
         this.typeLabel.setText(StringIds.spotify);
         break;
      default:
         break;
      }

   }

   void saveOrPrompt() {
      if(this.isValid) {
         // In a valid save, prepareData always runs before persistData.
         this.prepareData();
         this.persistData();
      } else {
         ToastUtil.show(this, LayoutIds.layout_toast, this.getString(StringIds.input_required));
      }

   }

   /**
    * Static, so it is shared by every create screen; onResume reads it, and nothing in this class
    * writes it.
    */
   public static long lastShownTime = 0L;
}
