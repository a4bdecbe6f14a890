/*
 * Builds ordered lists of AdItem for the global, splash, result and exit placements, and hands
 * each list to AdListProcessor, whose return value callers receive. Each public getter picks a
 * title, holder objects and a config object by the new-user flag and, except for splash, by the
 * country code. It passes them by position to one private builder. That builder fills a fresh
 * ArrayList through a fixed sequence of adder classes, all sharing one AdRequestContext per call,
 * and derives a config key from the title partway through because the later adders take the key
 * instead of holders. The class has no fields, so every call builds new objects and no state
 * carries over between calls.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import app.ads.config.AdConfigA;
import app.ads.config.AdConfigB;
import app.ads.config.AdConfigC;
import app.ads.config.AdConfigD;

import app.util.CountryCodeResolver;
import app.util.TimeLimitChecker;

import ads.unitids.BannerIdPrimary;
import ads.unitids.BannerIdSecondary;
import ads.unitids.BannerIdTertiary;
import ads.unitids.FloatHolder;
import ads.unitids.FloatSetter;
import ads.unitids.NativeIdPrimary;
import ads.unitids.NativeIdQuaternary;
import ads.unitids.NativeIdSecondary;
import ads.unitids.NativeIdTertiary;
import ads.unitids.StringHolder;
import ads.unitids.ToggleIdPrimary;
import ads.unitids.ToggleIdSecondary;
import ads.unitids.ToggleIdTertiary;

import com.obrobex.admob.AdmobAdItems;
import com.obrobex.admob.AdmobSlotItems;

import admanager.BannerItems;
import admanager.InterstitialItems;

import adcore.AdItem;

import adutil.UnitPrefixResolver;

import lookup.AdConfigLookup;

import configitems.ConfigItems;
import configitems.NativeAdItems;

import request.AdRequestContext;

import supplement.ExtraItemAdder;
import supplement.SupplementAdder;

import extras.ExtraItems;

import java.util.ArrayList;

/**
 * Builds the ad item lists for the global, splash, result and exit placements.
 *
 * Working:
 * - Creates holder objects (StringHolder, ToggleIdPrimary, BannerIdPrimary, etc.) for ad IDs.
 * - Creates AdRequestContext and injects screen-specific data (index, float values).
 * - Adds entries to ArrayList<AdItem> in a defined order.
 * - Looks up the config key and appends supplementary/admob/interstitial/native items.
 * - Without an address, clears the list when TimeLimitChecker reports true.
 * - Hands the list to AdListProcessor with the config key or the resolved address.
 *
 * The unit ids are chosen by the country code and by whether the user is new.
 */
public class AdListFactory {

    /**
     * Supplies the last argument of every AdmobAdItems call in the four builders. It is evaluated
     * separately at each of those calls, so whatever it returns reaches the global, splash, result
     * and exit lists alike. Being public and static, it can also be called from outside this
     * class.
     */
    public static String getPrefix(Context context) {
        return "";
    }

    /**
     * --------------------------------------------------------------------------------------------
     * LIST BUILDERS
     * --------------------------------------------------------------------------------------------
     */

    /**
     * Ads for global
     */
    private static ArrayList<AdItem> buildGlobalAds(Context context,
                                                    String address,
                                                    StringHolder title,
                                                    ToggleIdPrimary admobNativeAllIdForGlobal,
                                                    ToggleIdPrimary admobFullAllIdForGlobal,
                                                    ToggleIdPrimary admobOpenAllIdForGlobal,
                                                    BannerIdPrimary applovinBannerIdForGlobal,
                                                    NativeIdPrimary applovinNativeIdForGlobal,
                                                    AdConfigA afAd) {

        // One tag string is shared by the adders in this builder that accept a tag:
        // AdmobSlotItems, BannerItems and NativeAdItems. The config, extra, supplement,
        // AdmobAdItems and interstitial adders take no tag.
        String linTag = "";
        // A single AdRequestContext is created per build and handed to every adder that accepts
        // one, so anything an earlier adder records in it is visible to the later ones. The global
        // builder sets neither index nor floats on it, unlike the result and exit builders.
        AdRequestContext context2 = new AdRequestContext();

        // Adders append to this list in call order and ArrayList keeps insertion order, so the
        // sequence of calls below is the order of items AdListProcessor receives; swapping two
        // calls swaps their items.
        ArrayList<AdItem> list = new ArrayList<>();
        // The native, full and open toggle holders all go through the same
        // AdmobSlotItems.addGlobalItems overload, with banner and config items placed between full
        // and open. Holders are not null-checked here; getGlobalAds passes null for the native and
        // full toggles in its IN cases, and those nulls reach the adder unchanged.
        AdmobSlotItems.addGlobalItems(list, admobNativeAllIdForGlobal, linTag, context2);
        AdmobSlotItems.addGlobalItems(list, admobFullAllIdForGlobal, linTag, context2);
        BannerItems.addGlobalItems(list, applovinBannerIdForGlobal, linTag, context2);
        // ConfigItems takes the AdConfigA object and the shared context but no tag, placing
        // config-driven items fourth in the holder-based part of the list.
        ConfigItems.addGlobalItems(list, afAd, context2);
        AdmobSlotItems.addGlobalItems(list, admobOpenAllIdForGlobal, linTag, context2);
        // In the global form ExtraItemAdder gets only the list and the native id holder, without
        // the request context. That holder is null in every getGlobalAds case except the two
        // default cases.
        ExtraItemAdder.addGlobalItems(list, applovinNativeIdForGlobal);
        // The key is looked up only after every holder-based item is in the list and before any
        // key-based adder runs, since the four adders that follow take the key and not the
        // holders. Apart from the context, the title holder's value is its only input.
        String configKey = AdConfigLookup.getGlobalKey(context, title.getValue());

        // From here the list grows by key alone: supplement items, then AdmobAdItems, then
        // interstitial, then native, each appending after the previous one.
        SupplementAdder.addGlobalItems(context, list, configKey);

        // AdmobAdItems is the only key-based adder that also receives the getPrefix result, which
        // is computed afresh for this call.
        AdmobAdItems.addGlobalItems(context, list, configKey, context2, getPrefix(context));

        InterstitialItems.addGlobalItems(context, list, configKey, context2);

        NativeAdItems.addGlobalItems(context, list, configKey, linTag, context2);

        // TextUtils.isEmpty is true for both null and a zero-length string, so a null address
        // takes this branch as well and never reaches UnitPrefixResolver.
        if (TextUtils.isEmpty(address)) {
            // Both inner branches pass the same configKey and differ only in whether the list is
            // emptied first. Example: address null and isWithinLimit true means every item
            // appended above is discarded, and processGlobalItems receives configKey with an empty
            // list.
            if (TimeLimitChecker.isWithinLimit(context)) {
                list.clear();
                return AdListProcessor.processGlobalItems(configKey, list);
            } else {
                // When the limit check returns false, the full list built above goes to the
                // processor unchanged.
                return AdListProcessor.processGlobalItems(configKey, list);
            }

        } else {
            // A non-empty address skips the limit check entirely, so the list is never cleared on
            // this path. The key given to the processor is whatever UnitPrefixResolver derives
            // from the address and configKey, not configKey itself.
            return AdListProcessor.processGlobalItems(UnitPrefixResolver.resolve(address, configKey), list);
        }
    }

    /**
     * Ads for splash
     */
    private static ArrayList<AdItem> buildSplashAds(Context context,
                                                    String address,
                                                    StringHolder title,
                                                    ToggleIdSecondary admobNativeAllIdForSplash,
                                                    ToggleIdSecondary admobFullAllIdForSplash,
                                                    ToggleIdSecondary admobOpenAllIdForSplash,
                                                    BannerIdSecondary applovinBannerIdForSplash,
                                                    NativeIdSecondary applovinNativeIdForSplash,
                                                    AdConfigB afAd) {

        // The splash builder uses the same one-tag, one-context pattern as the global builder and
        // likewise sets no index or floats on the context.
        String linTag = "";
        AdRequestContext context2 = new AdRequestContext();

        ArrayList<AdItem> list = new ArrayList<>();
        // Unlike the global form, the splash slot and banner adders also receive the title holder
        // itself, not only the key later derived from it. The native, full, banner, config, open,
        // extra order matches the global builder.
        AdmobSlotItems.addSplashItems(list, admobNativeAllIdForSplash, linTag, title, context2);
        AdmobSlotItems.addSplashItems(list, admobFullAllIdForSplash, linTag, title, context2);
        BannerItems.addSplashItems(list, applovinBannerIdForSplash, linTag, title, context2);
        ConfigItems.addSplashItems(list, afAd, context2);
        AdmobSlotItems.addSplashItems(list, admobOpenAllIdForSplash, linTag, title, context2);
        // ExtraItemAdder again takes only the list and the native holder. getSplashAds builds a
        // NativeIdSecondary in both of its branches, so this holder is non-null on every call from
        // this class.
        ExtraItemAdder.addSplashItems(list, applovinNativeIdForSplash);
        // The splash key has its own lookup, getSplashKey. It is placed after the holder-based
        // adders for the same reason as in the global builder: everything below consumes it.
        String configKey = AdConfigLookup.getSplashKey(context, title.getValue());

        SupplementAdder.addSplashItems(context, list, configKey);

        // In the splash form, AdmobAdItems and InterstitialItems receive the title holder as well
        // as the key, while the supplement and native adders receive only the key.
        AdmobAdItems.addSplashItems(context, list, configKey, title, context2, getPrefix(context));

        InterstitialItems.addSplashItems(context, list, configKey, title, context2);

        NativeAdItems.addSplashItems(context, list, configKey, linTag, context2);

        // Address and limit rules are the same as in the global builder, but on every path the
        // list goes to processSplashItems.
        if (TextUtils.isEmpty(address)) {
            if (TimeLimitChecker.isWithinLimit(context)) {
                list.clear();
                return AdListProcessor.processSplashItems(configKey, list);
            } else {
                return AdListProcessor.processSplashItems(configKey, list);
            }

        } else {
            // With an address present, the resolved key replaces the splash key and the limit
            // check is not consulted.
            return AdListProcessor.processSplashItems(UnitPrefixResolver.resolve(address, configKey), list);
        }
    }

    /**
     * Ads for result
     */
    private static ArrayList<AdItem> buildResultAds(Context context,
                                                    int ln,
                                                    String address,
                                                    StringHolder title,
                                                    FloatSetter endFloat,
                                                    ToggleIdTertiary admobNativeAllIdForResult,
                                                    ToggleIdTertiary admobFullAllIdForResult,
                                                    ToggleIdPrimary admobNativeAllIdForGlobal,
                                                    ToggleIdPrimary admobFullAllIdForGlobal,
                                                    ToggleIdPrimary admobOpenAllIdForGlobal,
                                                    ToggleIdTertiary admobOpenAllIdForResult,
                                                    BannerIdTertiary applovinBannerIdForResult,
                                                    BannerIdPrimary applovinBannerIdForGlobal,
                                                    NativeIdTertiary applovinNativeIdForResult,
                                                    AdConfigA afAdGlobal,
                                                    AdConfigC afAdResult) {

        // This builder mixes result-specific and global holders in one list. Its parameter order
        // does not follow that pairing: admobOpenAllIdForResult comes after the three global
        // toggles, so callers pass the open result toggle right after three nulls, as the eleventh
        // argument.
        String linTag = "";
        AdRequestContext context2 = new AdRequestContext();
        // Index and end float are stored on the shared context before the first adder runs, so
        // every adder below, whether result or global, gets a context that already carries both.
        // Moving these setters below any adder would give that adder a context without them.
        context2.setIndex(ln);
        context2.setEndFloat(endFloat);

        ArrayList<AdItem> list = new ArrayList<>();
        // Each holder kind is added as a pair, result first and global second: native, full,
        // banner, config and open, then the result extra. Every call in this class passes null for
        // all five global holders (three toggles, the banner and AdConfigA), so the global half of
        // each pair receives null as is.
        AdmobSlotItems.addResultItems(list, admobNativeAllIdForResult, linTag, context2);
        AdmobSlotItems.addGlobalItems(list, admobNativeAllIdForGlobal, linTag, context2);
        AdmobSlotItems.addResultItems(list, admobFullAllIdForResult, linTag, context2);
        AdmobSlotItems.addGlobalItems(list, admobFullAllIdForGlobal, linTag, context2);
        BannerItems.addResultItems(list, applovinBannerIdForResult, linTag, context2);
        BannerItems.addGlobalItems(list, applovinBannerIdForGlobal, linTag, context2);
        // Config items follow the same result-then-global pairing, with AdConfigC ahead of
        // AdConfigA.
        ConfigItems.addResultItems(list, afAdResult, context2);
        ConfigItems.addGlobalItems(list, afAdGlobal, context2);
        AdmobSlotItems.addResultItems(list, admobOpenAllIdForResult, linTag, context2);
        AdmobSlotItems.addGlobalItems(list, admobOpenAllIdForGlobal, linTag, context2);
        // Here ExtraItemAdder also receives the context, so it sees the index and end float set
        // above. Its native holder is null in every non-default case of the three result getters.
        ExtraItemAdder.addResultItems(list, applovinNativeIdForResult, context2);
        // The result list is keyed through getGlobalKey on the result title rather than through a
        // result-specific lookup, and it is later processed with processGlobalItems. As in the
        // other builders, the key comes after all holder-based items.
        String configKey = AdConfigLookup.getGlobalKey(context, title.getValue());

        // Each key-based adder runs twice against the same configKey, result form first, then
        // global form. Only the result form of SupplementAdder takes the context; the global form
        // is the same call the global builder makes.
        SupplementAdder.addResultItems(context, list, configKey, context2);
        SupplementAdder.addGlobalItems(context, list, configKey);

        // getPrefix is evaluated once per AdmobAdItems call, so it runs twice in this builder.
        AdmobAdItems.addResultItems(context, list, configKey, context2, getPrefix(context));
        AdmobAdItems.addGlobalItems(context, list, configKey, context2, getPrefix(context));

        // The interstitial and native adders keep the result-then-global order, and both halves
        // share the context carrying the index and end float.
        InterstitialItems.addResultItems(context, list, configKey, context2);
        InterstitialItems.addGlobalItems(context, list, configKey, context2);

        NativeAdItems.addResultItems(context, list, configKey, linTag, context2);
        NativeAdItems.addGlobalItems(context, list, configKey, linTag, context2);

        // ExtraItems runs last, after every key-based adder. It takes only the list and the
        // context, so it receives neither a holder nor the key.
        ExtraItems.addResultItems(list, context2);

        // Handling mirrors the global builder, including processGlobalItems as the target. A null
        // or empty address with the limit check true yields an empty list still paired with
        // configKey.
        if (TextUtils.isEmpty(address)) {
            if (TimeLimitChecker.isWithinLimit(context)) {
                list.clear();
                return AdListProcessor.processGlobalItems(configKey, list);
            } else {
                return AdListProcessor.processGlobalItems(configKey, list);
            }

        } else {
            // A non-empty address again bypasses the limit check, and the resolved key replaces
            // configKey.
            return AdListProcessor.processGlobalItems(UnitPrefixResolver.resolve(address, configKey), list);
        }
    }

    /**
     * Ads for exit
     */
    private static ArrayList<AdItem> buildExitAds(Context context,
                                                  int ln,
                                                  String address,
                                                  StringHolder title,
                                                  FloatSetter endFloat,
                                                  FloatHolder startFloat,
                                                  ToggleIdTertiary admobNativeAllIdForExit,
                                                  ToggleIdTertiary admobFullAllIdForExit,
                                                  ToggleIdTertiary admobOpenAllIdForExit,
                                                  BannerIdTertiary applovinBannerIdForExit,
                                                  NativeIdQuaternary applovinNativeIdForExit,
                                                  AdConfigD afAdExit) {

        // Exit uses the same single tag and shared context as the other builders, and it is the
        // only builder that also stores a start float on the context.
        String linTag = "";
        AdRequestContext context2 = new AdRequestContext();
        // All three values are on the context before any adder runs, so even the first exit slot
        // item is added with index, end float and start float in place.
        context2.setIndex(ln);
        context2.setEndFloat(endFloat);
        context2.setStartFloat(startFloat);

        ArrayList<AdItem> list = new ArrayList<>();
        // Exit holders follow the native, full, banner, config, open, extra order of the global
        // builder. getExitAds passes null for the native and full toggles in both of its IN cases,
        // and those nulls go to AdmobSlotItems unchanged.
        AdmobSlotItems.addExitItems(list, admobNativeAllIdForExit, linTag, context2);
        AdmobSlotItems.addExitItems(list, admobFullAllIdForExit, linTag, context2);
        BannerItems.addExitItems(list, applovinBannerIdForExit, linTag, context2);
        ConfigItems.addExitItems(list, afAdExit, context2);
        AdmobSlotItems.addExitItems(list, admobOpenAllIdForExit, linTag, context2);
        // ExtraItemAdder takes the context in the exit form. Its native holder is null in every
        // exit case except the two default cases.
        ExtraItemAdder.addExitItems(list, applovinNativeIdForExit, context2);
        // The exit key has its own lookup, getExitKey, based on the title value. From here on,
        // only the key and the context drive the remaining adders.
        String configKey = AdConfigLookup.getExitKey(context, title.getValue());

        // The supplement, AdmobAdItems, interstitial and native adders each run once in the exit
        // form, in the same order as in the other builders, and all of them take the shared
        // context.
        SupplementAdder.addExitItems(context, list, configKey, context2);

        AdmobAdItems.addExitItems(context, list, configKey, context2, getPrefix(context));

        InterstitialItems.addExitItems(context, list, configKey, context2);

        NativeAdItems.addExitItems(context, list, configKey, linTag, context2);

        // As in the result builder, ExtraItems appends last with only the list and the context.
        ExtraItems.addExitItems(list, context2);

        // The address rule matches the other builders, with processExitItems on every path; a
        // cleared list still carries configKey to the processor.
        if (TextUtils.isEmpty(address)) {
            if (TimeLimitChecker.isWithinLimit(context)) {
                list.clear();
                return AdListProcessor.processExitItems(configKey, list);
            } else {
                return AdListProcessor.processExitItems(configKey, list);
            }

        } else {
            // A non-empty address skips the limit check, and the processor gets the key resolved
            // from the address instead of configKey.
            return AdListProcessor.processExitItems(UnitPrefixResolver.resolve(address, configKey), list);
        }
    }

    /**
     * --------------------------------------------------------------------------------------------
     * AD LISTS
     * --------------------------------------------------------------------------------------------
     */

    /*
    ##############################################################

    Exit Screen Ads List

    ##############################################################
    */
    public static ArrayList<AdItem> getExitAds(Context context,
                                               int ln,
                                               String address,
                                               float endFloat,
                                               float startFloat,
                                               boolean isNewUser) {

        // Every case assigns title before building its holder, and every case, including default,
        // assigns adsList. That is what lets Java's definite-assignment check accept the final
        // return.
        String title;
        ArrayList<AdItem> adsList;

        // The new-user flag chooses between two switches. countryCode is a local of each branch,
        // so CountryCodeResolver is called exactly once per call whichever branch runs.
        if (isNewUser) {
            String countryCode = CountryCodeResolver.getCountryCode(context);
            // A String switch matches with equals, which is case-sensitive, and grouped labels
            // fall through to a shared body. A code such as "in" or "JP" matches no label and
            // lands in default, and a null code would make the switch throw NullPointerException.
            switch (countryCode) {
                // For IN, the native and full exit toggles and the native id are null, and only
                // the open toggle is built, inline. The non-null holders are therefore the open
                // toggle, the banner and the config object.
                case "IN":
                    title = "R_N_Exit_NewUser_IN";
                    StringHolder admobIndiaExitAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerExitIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10553_R_N_ExitApp_NewUser_IN");
                    AdConfigD afAdExitIndia = new AdConfigD(context, "", "");

                    // Arguments are positional: after the title come the end float wrapped in a
                    // new FloatSetter and the start float in a new FloatHolder, then the native,
                    // full and open toggles, the banner, the native id and the config, matching
                    // buildExitAds' parameters.
                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobIndiaExitAllHolderX
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerExitIndiaHolderX
                            , null
                            , afAdExitIndia);
                    break;
                // Five codes share this body through fall-through. All three toggles and the
                // banner are built as named locals.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderXNc = new StringHolder(title);
                    ToggleIdTertiary admobNativeExitAllHolderXNc = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullExitAllHolderXNc = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobOpenExitAllHolderXNc = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerExitGlobalHolderXNc = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10553_R_N_ExitApp_NewUser_MG_JND_ADLY_BLS_RS");
                    // The native id is a declared null, so ExtraItemAdder receives null for every
                    // code in this group.
                    NativeIdQuaternary applovinNativeExitGlobalHolderXNc = null;
                    AdConfigD afAdExitUs = new AdConfigD(context, "", "");

                    // The argument order is the same as in the IN call; only the holders differ,
                    // with three non-null toggles in place of the two nulls and the inline open
                    // toggle.
                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobHolderXNc
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , admobNativeExitAllHolderXNc
                            , admobFullExitAllHolderXNc
                            , admobOpenExitAllHolderXNc
                            , applovinBannerExitGlobalHolderXNc
                            , applovinNativeExitGlobalHolderXNc
                            , afAdExitUs);
                    break;
                // GB, FR, DE and NL share this body. It mirrors the previous group apart from its
                // banner string, and its native id is null as well.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolderXEu = new StringHolder(title);
                    ToggleIdTertiary admobNativeExitAllHolderXEu = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullExitAllHolderXEu = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobOpenExitAllHolderXEu = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerExitGlobalHolderXEu = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10553_R_N_ExitApp_NewUser_DG_FG_YG_HL");
                    NativeIdQuaternary applovinNativeExitGlobalHolderXEu = null;
                    AdConfigD afAdExitEu = new AdConfigD(context, "", "");

                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobHolderXEu
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , admobNativeExitAllHolderXEu
                            , admobFullExitAllHolderXEu
                            , admobOpenExitAllHolderXEu
                            , applovinBannerExitGlobalHolderXEu
                            , applovinNativeExitGlobalHolderXEu
                            , afAdExitEu);
                    break;
                // Any code not matched above lands here, including lowercase or unknown codes.
                default:
                    title = "R_N_Exit_NewUser";
                    StringHolder admobExitAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeExitAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullExitAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobOpenExitAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerExitGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10553_R_N_ExitApp_NewUser");
                    // This is the only new-user exit case that builds a NativeIdQuaternary, so it
                    // is the one new-user path where no exit holder argument is null.
                    NativeIdQuaternary applovinNativeExitGlobalHolder = new NativeIdQuaternary(context, "");
                    AdConfigD afAdExitOther = new AdConfigD(context, "", "");

                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobExitAllHolder
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , admobNativeExitAllHolder
                            , admobFullExitAllHolder
                            , admobOpenExitAllHolder
                            , applovinBannerExitGlobalHolder
                            , applovinNativeExitGlobalHolder
                            , afAdExitOther);
                    // Each case ends in break, so exactly one buildExitAds call runs per
                    // invocation.
                    break;
            }

        } else {
            // The returning-user switch repeats the same four country groups with its own strings.
            // The code is looked up again because the other branch's local is out of scope here.
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // The shape is the same as the new-user IN case: null native and full toggles, a
                // null native id and an inline open toggle. Only the title and banner strings
                // differ.
                case "IN":
                    title = "R_N_Exit_IN";
                    StringHolder admobIndiaExitAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerExitIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10553_R_N_ExitApp_OB_IN_R");
                    AdConfigD afAdExitIndia = new AdConfigD(context, "", "");

                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobIndiaExitAllHolderX
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerExitIndiaHolderX
                            , null
                            , afAdExitIndia);
                    break;
                // For returning users in this group, the three toggles are built inline in the
                // argument list and the native id is a literal null, whereas the new-user group
                // names them as locals first.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerExitHolderX = new BannerIdTertiary(context, "");
                    AdConfigD afAdExitUs = new AdConfigD(context, "", "");

                    // The banner holder here is built from this group's own returning-user string,
                    // and the config object is built fresh, as in every case.
                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerExitHolderX
                            , null
                            , afAdExitUs);
                    break;
                // This body is structurally identical to the previous group: inline toggles, a
                // null native id, and its own title, banner and config objects.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerExitHolder = new BannerIdTertiary(context, "");
                    AdConfigD afAdExitEu = new AdConfigD(context, "", "");

                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerExitHolder
                            , null
                            , afAdExitEu);
                    break;
                // As for new users, the default case is the only returning-user exit case with a
                // non-null native id.
                default:
                    title = "R_N_Exit";
                    StringHolder admobExitAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeExitAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullExitAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobOpenExitAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerExitGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10553_R_N_ExitApp_R");
                    NativeIdQuaternary applovinNativeExitGlobalHolder = new NativeIdQuaternary(context, "");
                    AdConfigD afAdExitOther = new AdConfigD(context, "", "");

                    adsList = buildExitAds(context
                            , ln
                            , address
                            , admobExitAllHolder
                            , new FloatSetter(endFloat)
                            , new FloatHolder(startFloat)
                            , admobNativeExitAllHolder
                            , admobFullExitAllHolder
                            , admobOpenExitAllHolder
                            , applovinBannerExitGlobalHolder
                            , applovinNativeExitGlobalHolder
                            , afAdExitOther);
                    break;
            }
        }
        // Exactly one case ran, so this is the processed list that buildExitAds returned for the
        // matched country and user flag.
        return adsList;
    }

    /**
     * Delegates to getExitAds with fixed floats, so the country and new-user selection and
     * everything downstream are the same as a direct call. Only the end and start floats stored on
     * the request context differ.
     */
    public static ArrayList<AdItem> getExitAdsDefaultFloat(Context context,
                                                           int ln,
                                                           String address,
                                                           boolean isNewUser) {
        // These two values are wrapped into a new FloatSetter and FloatHolder inside getExitAds,
        // just like caller-supplied floats.
        float endFloat = -1.0f;
        float startFloat = 0.0f;
        return getExitAds(context, ln, address, endFloat, startFloat, isNewUser);
    }


    /*
    ##############################################################

    Result Screen Ads lists Group A

    ##############################################################
    */
    public static ArrayList<AdItem> getResultAdsTestA(Context context,
                                                      int ln,
                                                      String address,
                                                      float endFloat,
                                                      boolean isNewUser) {

        // The three result getters share this exact structure and differ only in their title and
        // banner strings, so a change to the holder pattern here needs the same change in the
        // other two.
        String title;
        ArrayList<AdItem> adsList;

        // As in getExitAds, each branch resolves the country code on its own, and a null code
        // would throw from the String switch.
        if (isNewUser) {
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // In the IN case the native, full and open result toggles are built inline, while
                // all five global arguments and the native id are null. Only the title, the banner
                // and AdConfigC carry case-specific values.
                case "IN":
                    title = "B_N_Result04_NewUser_testA_yd";
                    StringHolder admobIndiaResultAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testA_yd");
                    AdConfigC afAdResultIndia = new AdConfigC(context, "", "");

                    // Positional trace: endFloat in a new FloatSetter, native and full result
                    // toggles, three nulls for the global toggles, the open result toggle, the
                    // result banner, a null global banner, a null native id, a null AdConfigA,
                    // then AdConfigC.
                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobIndiaResultAllHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultIndiaHolderX
                            , null
                            , null
                            , null
                            , afAdResultIndia);
                    break;
                // Five codes share this body. Its holder pattern is the same as the IN case; here
                // the title is blank while the banner has its own string.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testA_mgjndblrs");
                    AdConfigC afAdResultUs = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolderX
                            , null
                            , null
                            , null
                            , afAdResultUs);
                    break;
                // For new users this group gets a non-empty title, unlike the group above. The
                // holder pattern is again the IN one.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "B_N_Result04_NewUser_testA_dfyghl";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testA_dfyghl");
                    AdConfigC afAdResultEu = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolder
                            , null
                            , null
                            , null
                            , afAdResultEu);
                    break;
                // In the default case the native and full result toggles are named locals and a
                // NativeIdTertiary is built, so this is the case where ExtraItemAdder receives a
                // non-null native holder.
                default:
                    title = "B_N_Result04_NewUser_testA";
                    StringHolder admobResultAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeResultAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullResultAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerResultGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testA");
                    NativeIdTertiary applovinNativeResultGlobalHolder = new NativeIdTertiary(context, "");
                    AdConfigC afAdResultOther = new AdConfigC(context, "", "");

                    // Global arguments stay null even here: the three global toggles, the global
                    // banner and AdConfigA are null in the default case too, so only the result
                    // half of each pair gets a holder.
                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobResultAllHolder
                            , new FloatSetter(endFloat)
                            , admobNativeResultAllHolder
                            , admobFullResultAllHolder
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultGlobalHolder
                            , null
                            , applovinNativeResultGlobalHolder
                            , null
                            , afAdResultOther);
                    break;
            }

        } else {
            // The returning-user branch repeats the four groups with its own titles and banner
            // strings and the same holder patterns.
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // This matches the new-user IN pattern: three inline result toggles, and null for
                // every global argument and the native id.
                case "IN":
                    title = "B_N_Result04_testA_yd";
                    StringHolder admobIndiaResultAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_testA_yd");
                    AdConfigC afAdResultIndia = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobIndiaResultAllHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultIndiaHolderX
                            , null
                            , null
                            , null
                            , afAdResultIndia);
                    break;
                // The US group and the GB group below pass the IN holder pattern, each with its
                // own title holder, banner holder and config object.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolderX = new BannerIdTertiary(context, "");
                    AdConfigC afAdResultUs = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolderX
                            , null
                            , null
                            , null
                            , afAdResultUs);
                    break;
                // This body is identical in shape to the US group above, differing only in
                // variable names.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolder = new BannerIdTertiary(context, "");
                    AdConfigC afAdResultEu = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolder
                            , null
                            , null
                            , null
                            , afAdResultEu);
                    break;
                // As in the new-user branch, only the default case supplies a native id holder.
                default:
                    title = "B_N_Result04_testA";
                    StringHolder admobResultAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeResultAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullResultAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerResultGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_testA");
                    NativeIdTertiary applovinNativeResultGlobalHolder = new NativeIdTertiary(context, "");
                    AdConfigC afAdResultOther = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobResultAllHolder
                            , new FloatSetter(endFloat)
                            , admobNativeResultAllHolder
                            , admobFullResultAllHolder
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultGlobalHolder
                            , null
                            , applovinNativeResultGlobalHolder
                            , null
                            , afAdResultOther);
                    break;
            }
        }
        // adsList is assigned in every case, including default, so this always returns a value
        // produced by buildResultAds.
        return adsList;
    }

    /**
     * Same delegation as getExitAdsDefaultFloat, but the result getters take no start float, so
     * only endFloat is fixed before the full country and new-user selection runs.
     */
    public static ArrayList<AdItem> getResultAdsTestADefaultFloat(Context context,
                                                                  int ln,
                                                                  String address,
                                                                  boolean isNewUser) {
        float endFloat = -1.0f;
        return getResultAdsTestA(context, ln, address, endFloat, isNewUser);
    }


    /*
    ##############################################################

    Result Screen Ads lists Group B

    ##############################################################
    */
    public static ArrayList<AdItem> getResultAdsTestB(Context context,
                                                      int ln,
                                                      String address,
                                                      float endFloat,
                                                      boolean isNewUser) {

        // This follows getResultAdsTestA case for case; only the title and banner strings differ.
        String title;
        ArrayList<AdItem> adsList;

        // The branching is the same as the other result getters: the flag picks the switch, and
        // each switch resolves the country code itself.
        if (isNewUser) {
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // IN pattern: inline native, full and open result toggles, and null for all five
                // global arguments and the native id.
                case "IN":
                    title = "B_N_Result04_NewUser_testB_yd";
                    StringHolder admobIndiaResultAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testB_yd");
                    AdConfigC afAdResultIndia = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobIndiaResultAllHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultIndiaHolderX
                            , null
                            , null
                            , null
                            , afAdResultIndia);
                    break;
                // The five fall-through codes share the IN holder pattern, with a blank title and
                // a banner string of their own.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testB_mgjndblrs");
                    AdConfigC afAdResultUs = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolderX
                            , null
                            , null
                            , null
                            , afAdResultUs);
                    break;
                // As in the A getter, new users in this group get a non-empty title while
                // returning users in the same group do not.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "B_N_Result04_NewUser_testB_dfyghl";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testB_dfyghl");
                    AdConfigC afAdResultEu = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolder
                            , null
                            , null
                            , null
                            , afAdResultEu);
                    break;
                // The default case is the only new-user case here with a NativeIdTertiary, so it
                // is the only one where ExtraItemAdder gets a non-null native holder.
                default:
                    title = "B_N_Result04_NewUser_testB";
                    StringHolder admobResultAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeResultAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullResultAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerResultGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testB");
                    NativeIdTertiary applovinNativeResultGlobalHolder = new NativeIdTertiary(context, "");
                    AdConfigC afAdResultOther = new AdConfigC(context, "", "");

                    // Even in the default case the global toggles, the global banner and AdConfigA
                    // are null, and the open result toggle is still built inline.
                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobResultAllHolder
                            , new FloatSetter(endFloat)
                            , admobNativeResultAllHolder
                            , admobFullResultAllHolder
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultGlobalHolder
                            , null
                            , applovinNativeResultGlobalHolder
                            , null
                            , afAdResultOther);
                    break;
            }

        } else {
            // The returning-user branch has the same structure, with the returning-user strings.
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // Returning IN users get the same null and inline pattern as new IN users.
                case "IN":
                    title = "B_N_Result04_testB_yd";
                    StringHolder admobIndiaResultAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_testB_yd");
                    AdConfigC afAdResultIndia = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobIndiaResultAllHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultIndiaHolderX
                            , null
                            , null
                            , null
                            , afAdResultIndia);
                    break;
                // This group passes the IN holder pattern with its own title, banner and config
                // objects.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolderX = new BannerIdTertiary(context, "");
                    AdConfigC afAdResultUs = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolderX
                            , null
                            , null
                            , null
                            , afAdResultUs);
                    break;
                // This body is shaped the same as the US group above.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolder = new BannerIdTertiary(context, "");
                    AdConfigC afAdResultEu = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolder
                            , null
                            , null
                            , null
                            , afAdResultEu);
                    break;
                // This is the only returning-user case with a native id holder, built as a named
                // local with the other result toggles.
                default:
                    title = "B_N_Result04_testB";
                    StringHolder admobResultAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeResultAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullResultAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerResultGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_testB");
                    NativeIdTertiary applovinNativeResultGlobalHolder = new NativeIdTertiary(context, "");
                    AdConfigC afAdResultOther = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobResultAllHolder
                            , new FloatSetter(endFloat)
                            , admobNativeResultAllHolder
                            , admobFullResultAllHolder
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultGlobalHolder
                            , null
                            , applovinNativeResultGlobalHolder
                            , null
                            , afAdResultOther);
                    break;
            }
        }
        // Every case assigns adsList, so the return is defined on all paths.
        return adsList;
    }

    /**
     * This wrapper fixes only the end float and leaves selection to getResultAdsTestB.
     */
    public static ArrayList<AdItem> getResultAdsTestBDefaultFloat(Context context,
                                                                  int ln,
                                                                  String address,
                                                                  boolean isNewUser) {
        // The value is wrapped into a new FloatSetter inside getResultAdsTestB and then stored on
        // the request context as the end float.
        float endFloat = -1.0f;
        return getResultAdsTestB(context, ln, address, endFloat, isNewUser);
    }


    /*
    ##############################################################

    Result Screen Ads lists Group C

    ##############################################################
    */
    public static ArrayList<AdItem> getResultAdsTestC(Context context,
                                                      int ln,
                                                      String address,
                                                      float endFloat,
                                                      boolean isNewUser) {

        // The C getter again repeats the A structure, with its own titles and banner strings.
        String title;
        ArrayList<AdItem> adsList;

        // The flag and country resolution work exactly as in the A and B getters.
        if (isNewUser) {
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // In the IN case the three result toggles are built inline, and the five global
                // arguments and the native id are null.
                case "IN":
                    title = "B_N_Result04_NewUser_testC_yd";
                    StringHolder admobIndiaResultAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testC_yd");
                    AdConfigC afAdResultIndia = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobIndiaResultAllHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultIndiaHolderX
                            , null
                            , null
                            , null
                            , afAdResultIndia);
                    break;
                // These five codes fall through to one body, with the IN holder pattern and a
                // blank title.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testC_mgjndblrs");
                    AdConfigC afAdResultUs = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolderX
                            , null
                            , null
                            , null
                            , afAdResultUs);
                    break;
                // New users in this group get a non-empty title and banner string, and the holder
                // pattern is unchanged.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "B_N_Result04_NewUser_testC_dfyghl";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testC_dfyghl");
                    AdConfigC afAdResultEu = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolder
                            , null
                            , null
                            , null
                            , afAdResultEu);
                    break;
                // The default case builds named native and full result toggles plus a
                // NativeIdTertiary; global arguments remain null.
                default:
                    title = "B_N_Result04_testC_NewUser";
                    StringHolder admobResultAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeResultAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullResultAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerResultGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_NewUser_testC");
                    NativeIdTertiary applovinNativeResultGlobalHolder = new NativeIdTertiary(context, "");
                    AdConfigC afAdResultOther = new AdConfigC(context, "", "");

                    // The open result toggle is still built inline, in the slot right after the
                    // three global nulls.
                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobResultAllHolder
                            , new FloatSetter(endFloat)
                            , admobNativeResultAllHolder
                            , admobFullResultAllHolder
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultGlobalHolder
                            , null
                            , applovinNativeResultGlobalHolder
                            , null
                            , afAdResultOther);
                    break;
            }

        } else {
            // The returning-user switch has the same four groups and holder patterns.
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // Returning IN users follow the same null and inline pattern as new IN users.
                case "IN":
                    title = "B_N_Result04_testC_yd";
                    StringHolder admobIndiaResultAllHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultIndiaHolderX = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_testC_yd");
                    AdConfigC afAdResultIndia = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobIndiaResultAllHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultIndiaHolderX
                            , null
                            , null
                            , null
                            , afAdResultIndia);
                    break;
                // This group uses the IN holder pattern with its own holder and config objects.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolderX = new BannerIdTertiary(context, "");
                    AdConfigC afAdResultUs = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolderX
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolderX
                            , null
                            , null
                            , null
                            , afAdResultUs);
                    break;
                // Same shape as the US group above.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdTertiary applovinBannerResultHolder = new BannerIdTertiary(context, "");
                    AdConfigC afAdResultEu = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobHolder
                            , new FloatSetter(endFloat)
                            , new ToggleIdTertiary(context, "")
                            , new ToggleIdTertiary(context, "")
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultHolder
                            , null
                            , null
                            , null
                            , afAdResultEu);
                    break;
                // As in every result getter, only the default case supplies a native id holder.
                default:
                    title = "B_N_Result04_testC";
                    StringHolder admobResultAllHolder = new StringHolder(title);
                    ToggleIdTertiary admobNativeResultAllHolder = new ToggleIdTertiary(context, "");
                    ToggleIdTertiary admobFullResultAllHolder = new ToggleIdTertiary(context, "");
                    BannerIdTertiary applovinBannerResultGlobalHolder = new BannerIdTertiary(context, "/NETWORK_CODE/QRCode2/10554_B_N_Result04_testC");
                    NativeIdTertiary applovinNativeResultGlobalHolder = new NativeIdTertiary(context, "");
                    AdConfigC afAdResultOther = new AdConfigC(context, "", "");

                    adsList = buildResultAds(context
                            , ln
                            , address
                            , admobResultAllHolder
                            , new FloatSetter(endFloat)
                            , admobNativeResultAllHolder
                            , admobFullResultAllHolder
                            , null
                            , null
                            , null
                            , new ToggleIdTertiary(context, "")
                            , applovinBannerResultGlobalHolder
                            , null
                            , applovinNativeResultGlobalHolder
                            , null
                            , afAdResultOther);
                    break;
            }
        }
        // Every case assigns adsList, so the return is defined on all paths.
        return adsList;
    }

    /**
     * The end float is fixed and everything else is left to getResultAdsTestC.
     */
    public static ArrayList<AdItem> getResultAdsTestCDefaultFloat(Context context,
                                                                  int ln,
                                                                  String address,
                                                                  boolean isNewUser) {
        float endFloat = -1.0f;
        return getResultAdsTestC(context, ln, address, endFloat, isNewUser);
    }


    /*
    ##############################################################

    Global Ads lists

    ##############################################################
    */
    public static ArrayList<AdItem> getGlobalAds(Context context,
                                                 String address,
                                                 boolean isNewUser) {

        // The global getter takes no index or floats, matching buildGlobalAds, which never sets
        // them on its request context.
        String title;
        ArrayList<AdItem> adsList;

        // As in the other country-based getters, the flag picks one of two switches and each
        // switch resolves the country code independently.
        if (isNewUser) {
            String countryCode = CountryCodeResolver.getCountryCode(context);
            // Matching is exact and case-sensitive, codes outside the listed labels fall to
            // default, and a null code would throw NullPointerException.
            switch (countryCode) {
                // For IN, the native and full global toggles and the native id are null, and only
                // the open toggle is built, inline.
                case "IN":
                    title = "B_Global_NewUser_IN";
                    StringHolder admobIndiaGlobalHolderX = new StringHolder(title);
                    BannerIdPrimary applovinBannerGlobalIndiaHolderX = new BannerIdPrimary(context, "/NETWORK_CODE/QRCode2/10551_B_Global_NewUser_IN");
                    AdConfigA afAdGlobalIndia = new AdConfigA(context, "", "");

                    // Positional trace: address, title holder, native, full and open toggles,
                    // banner, native id, then AdConfigA.
                    adsList = buildGlobalAds(context
                            , address
                            , admobIndiaGlobalHolderX
                            , null
                            , null
                            , new ToggleIdPrimary(context, "")
                            , applovinBannerGlobalIndiaHolderX
                            , null
                            , afAdGlobalIndia);
                    break;
                // New users in these five codes get a non-empty title, three inline toggles and a
                // null native id.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "B_Global_NewUser_MG_JND_ADLY_BLS_RS";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdPrimary applovinBannerGlobalHolderX = new BannerIdPrimary(context, "/NETWORK_CODE/QRCode2/10551_B_Global_NewUser_MG_JND_ADLY_BLS_RS");
                    AdConfigA afAdGlobalUs = new AdConfigA(context, "", "");

                    adsList = buildGlobalAds(context
                            , address
                            , admobHolderX
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , applovinBannerGlobalHolderX
                            , null
                            , afAdGlobalUs);
                    break;
                // This group mirrors the one above in holders, but its new-user title is blank and
                // its banner string is its own.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdPrimary applovinBannerGlobalHolder = new BannerIdPrimary(context, "/NETWORK_CODE/QRCode2/10551_B_Global_NewUser_DG_FG_YG_HL");
                    AdConfigA afAdGlobalEu = new AdConfigA(context, "", "");

                    adsList = buildGlobalAds(context
                            , address
                            , admobHolder
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , applovinBannerGlobalHolder
                            , null
                            , afAdGlobalEu);
                    break;
                // The default case is the only new-user global case that builds a NativeIdPrimary,
                // so it is the only one where ExtraItemAdder receives a non-null holder.
                default:
                    title = "B_Global_NewUser";
                    StringHolder admobGlobalAllHolder = new StringHolder(title);
                    ToggleIdPrimary admobNativeGlobalAllHolder = new ToggleIdPrimary(context, "");
                    ToggleIdPrimary admobFullGlobalAllHolder = new ToggleIdPrimary(context, "");
                    ToggleIdPrimary admobOpenGlobalAllHolder = new ToggleIdPrimary(context, "");
                    BannerIdPrimary applovinBannerGlobalGlobalHolder = new BannerIdPrimary(context, "/NETWORK_CODE/QRCode2/10551_B_Global_NewUser");
                    NativeIdPrimary applovinNativeGlobalGlobalHolder = new NativeIdPrimary(context, "");
                    AdConfigA afAdGlobalOther = new AdConfigA(context, "", "");

                    // Every argument here is a named local, and none of them is null.
                    adsList = buildGlobalAds(context
                            , address
                            , admobGlobalAllHolder
                            , admobNativeGlobalAllHolder
                            , admobFullGlobalAllHolder
                            , admobOpenGlobalAllHolder
                            , applovinBannerGlobalGlobalHolder
                            , applovinNativeGlobalGlobalHolder
                            , afAdGlobalOther);
                    break;
            }

        } else {
            // The returning-user switch repeats the same four groups with returning-user strings.
            String countryCode = CountryCodeResolver.getCountryCode(context);
            switch (countryCode) {
                // Returning IN users get the same pattern as new IN users: null native and full
                // toggles, a null native id and an inline open toggle.
                case "IN":
                    title = "B_Global_IN";
                    StringHolder admobIndiaGlobalHolderX = new StringHolder(title);
                    BannerIdPrimary applovinBannerGlobalIndiaHolderX = new BannerIdPrimary(context, "/NETWORK_CODE/QRCode2/10551_B_Global_IN_R");
                    AdConfigA afAdGlobalIndia = new AdConfigA(context, "", "");

                    adsList = buildGlobalAds(context
                            , address
                            , admobIndiaGlobalHolderX
                            , null
                            , null
                            , new ToggleIdPrimary(context, "")
                            , applovinBannerGlobalIndiaHolderX
                            , null
                            , afAdGlobalIndia);
                    break;
                // This group passes three inline toggles and a null native id, with its own title,
                // banner and config objects.
                case "US":
                case "BE":
                case "CA":
                case "CH":
                case "AU":
                    title = "";
                    StringHolder admobHolderX = new StringHolder(title);
                    BannerIdPrimary applovinBannerGlobalHolderX = new BannerIdPrimary(context, "");
                    AdConfigA afAdGlobalUs = new AdConfigA(context, "", "");

                    adsList = buildGlobalAds(context
                            , address
                            , admobHolderX
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , applovinBannerGlobalHolderX
                            , null
                            , afAdGlobalUs);
                    break;
                // Same shape as the US group above.
                case "GB":
                case "FR":
                case "DE":
                case "NL":
                    title = "";
                    StringHolder admobHolder = new StringHolder(title);
                    BannerIdPrimary applovinBannerGlobalHolder = new BannerIdPrimary(context, "");
                    AdConfigA afAdGlobalEu = new AdConfigA(context, "", "");

                    adsList = buildGlobalAds(context
                            , address
                            , admobHolder
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , new ToggleIdPrimary(context, "")
                            , applovinBannerGlobalHolder
                            , null
                            , afAdGlobalEu);
                    break;
                // As with new users, the default case alone builds a native id holder.
                default:
                    title = "B_Global";
                    StringHolder admobGlobalAllHolder = new StringHolder(title);
                    ToggleIdPrimary admobNativeGlobalAllHolder = new ToggleIdPrimary(context, "");
                    ToggleIdPrimary admobFullGlobalAllHolder = new ToggleIdPrimary(context, "");
                    ToggleIdPrimary admobOpenGlobalAllHolder = new ToggleIdPrimary(context, "");
                    BannerIdPrimary applovinBannerGlobalGlobalHolder = new BannerIdPrimary(context, "/NETWORK_CODE/QRCode2/10551_B_Global_R");
                    NativeIdPrimary applovinNativeGlobalGlobalHolder = new NativeIdPrimary(context, "");
                    AdConfigA afAdGlobalOther = new AdConfigA(context, "", "");

                    adsList = buildGlobalAds(context
                            , address
                            , admobGlobalAllHolder
                            , admobNativeGlobalAllHolder
                            , admobFullGlobalAllHolder
                            , admobOpenGlobalAllHolder
                            , applovinBannerGlobalGlobalHolder
                            , applovinNativeGlobalGlobalHolder
                            , afAdGlobalOther);
                    break;
            }
        }
        // Each case assigns adsList before its break, so this returns the processed global list
        // for the matched case.
        return adsList;
    }


    /*
    ##############################################################

    Splash Ads Lists

    ##############################################################
    */
    public static ArrayList<AdItem> getSplashAds(Context context,
                                                 String address,
                                                 boolean isNewUser) {

        // Splash selection ignores the country: only isNewUser chooses between two fixed holder
        // sets, and CountryCodeResolver is never called here.
        String title;
        ArrayList<AdItem> adsList;

        if (isNewUser) {
            // The new-user set builds every holder, including the native id, so no splash argument
            // is null.
            title = "I_Splash_NewUser";
            StringHolder admobSplashAllHolder = new StringHolder(title);
            // Despite its name, this local is a ToggleIdSecondary and fills buildSplashAds' native
            // splash slot, the first toggle argument after the title.
            ToggleIdSecondary admobNativeGlobalAllHolder = new ToggleIdSecondary(context, "");
            ToggleIdSecondary admobFullSplashAllHolder = new ToggleIdSecondary(context, "");
            ToggleIdSecondary admobOpenSplashAllHolder = new ToggleIdSecondary(context, "");
            BannerIdSecondary applovinBannerSplashHolder = new BannerIdSecondary(context, "/NETWORK_CODE/QRCode2/10552_I_Splash_NewUser");
            NativeIdSecondary applovinNativeSplashHolder = new NativeIdSecondary(context, "");
            AdConfigB afAdSplash = new AdConfigB(context, "", "");

            // Positional order: address, title holder, native, full and open toggles, banner,
            // native id, then AdConfigB.
            adsList = buildSplashAds(context
                    , address
                    , admobSplashAllHolder
                    , admobNativeGlobalAllHolder
                    , admobFullSplashAllHolder
                    , admobOpenSplashAllHolder
                    , applovinBannerSplashHolder
                    , applovinNativeSplashHolder
                    , afAdSplash);

        } else {
            // The returning-user set has the same shape as the new-user one, differing only in its
            // title and banner strings.
            title = "I_Splash";
            StringHolder admobSplashAllHolder = new StringHolder(title);
            ToggleIdSecondary admobNativeGlobalAllHolder = new ToggleIdSecondary(context, "");
            ToggleIdSecondary admobFullSplashAllHolder = new ToggleIdSecondary(context, "");
            ToggleIdSecondary admobOpenSplashAllHolder = new ToggleIdSecondary(context, "");
            BannerIdSecondary applovinBannerSplashHolder = new BannerIdSecondary(context, "/NETWORK_CODE/QRCode2/10552_I_Splash_R");
            NativeIdSecondary applovinNativeSplashHolder = new NativeIdSecondary(context, "");
            AdConfigB afAdSplash = new AdConfigB(context, "", "");

            adsList = buildSplashAds(context
                    , address
                    , admobSplashAllHolder
                    , admobNativeGlobalAllHolder
                    , admobFullSplashAllHolder
                    , admobOpenSplashAllHolder
                    , applovinBannerSplashHolder
                    , applovinNativeSplashHolder
                    , afAdSplash);
        }
        // Both branches assign adsList, so this returns the splash processor's result for
        // whichever set was chosen.
        return adsList;
    }

}
