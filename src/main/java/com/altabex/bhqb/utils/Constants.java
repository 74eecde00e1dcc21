/*
 * Gathers the tags, header names, action keys, step numbers, storage paths and URLs the app shares
 * as implicitly public static final interface fields. It also holds nested helpers that translate
 * between display names and codes. DictionaryList, BankList, LinkmanType and HintMessage read a
 * PopupDictionaryRespItem from LastingSharedPref. DictionaryList fetches it again on every call,
 * while the other three copy their list once in a static initializer. Emergency, Residence,
 * Marriage, Education and Profession use fixed tables instead, and Channel and BankCode map names
 * to codes and drawables, each helper with its own not-found value: null, an empty string, "0000"
 * or -1.
 */
package com.altabex.bhqb.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.altabex.bhqb.R;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.PDRDEOPromptMessageItem;
import com.altabex.bhqb.models.PDRDEOccupationItem;
import com.altabex.bhqb.models.PDRDEOccupationItemItem;
import com.altabex.bhqb.models.PopupDictionaryRespItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Various constants that will be used in the project
 */
public interface Constants {

    /**
     * Each String or int here is a compile-time constant, so javac copies its value into every
     * class that reads it. Changing a value therefore only takes effect once those reading classes
     * are rebuilt too, not just this interface.
     */
    String refundsTag = "REFUNDS";
    String refundCTag = "REFUNDC";
    String collectionTag = "COLLECTION";

    /**
     * Tag strings are compared by value, so two tags are interchangeable exactly when their text
     * is equal, whatever the field names say.
     */
    String idCardTag = "IDCARD";

    /** Basic info Tag */
    String basicTag = "BASIC";

    /** Refer info Tag */
    String referTag = "REFER";

    /** Identity info Tag */
    String identityTag = "IDENTITY";
    /**
     * Holds the same text as identityTag, so a value compared against either field gives the same
     * answer and cannot reveal which of the two was used.
     */
    String identityTagAlt = "IDENTITY";

    /** Bind card info Tag */
    String bindCardTag = "BINDCARD";

    /** Reference info Tag */
    String referenceTag = "REFERENCE";

    /** Loan info Tag */
    String loanTag = "LOAN";

    /** Custom error code */
    String errorW10010 = "W10010";

    /** Custom error code */
    String errorE10002 = "E10002";

    /** Custom error code */
    String errorE10003 = "E10003";

    /** Custom error code */
    String errorE10004 = "E10004";

    /** Custom error code */
    String errorE10005 = "E10005";

    /**
     * HTTP header names compare case-insensitively, so the lower-case spelling of this field and
     * of authorizationHeader matches a header just as the mixed-case acceptLanguageHeader does.
     */
    String deviceHeader = "device";

    /** The header for language */
    String acceptLanguageHeader = "Accept-Language";

    String authorizationHeader = "authorization";

    /**
     * Action strings are matched with equals, so any other text, including a different letter
     * case, is a different action.
     */
    String loginOffAction = "loginOff";

    String photoTag = "PHOTO";

    String txtTag = "TXT";

    String idObverseTag = "IDOBVERSE";

    String idReverseTag = "IDREVERSE";

    /**
     * Same text as photoTag, so the two fields are equal by equals and, being interned literals,
     * also by ==.
     */
    String photoTagAlt = "PHOTO";

    String deltaTxtTag = "DELTATXT";

    /**
     * The storage paths further down spell the same text as literals instead of using this field,
     * so changing appName does not move those directories.
     */
    String appName = "bhqb";

    /**
     * The option ints repeat values: optionTwoA, optionTwoC and optionTwoE are all 2, and
     * optionOneB and optionOneD are both 1. Because of this, one switch cannot use two
     * equal-valued ones as separate case labels; that would not compile.
     */
    int optionTwoA = 2;

    int optionOneB = 1;

    int optionTwoC = 2;

    int optionOneD = 1;

    int optionTwoE = 2;

    int optionThreeF = 3;

    /**
     * Each captcha or password action begins with submitAction or resendAction text followed by an
     * underscore, e.g. submitCaptchaAction is "SUBMIT" + "_CAPTCHA".
     */
    String submitCaptchaAction = "SUBMIT_CAPTCHA";

    String resendCaptchaAction = "RESEND_CAPTCHA";

    String submitQueryPwdAction = "SUBMIT_QUERY_PWD";

    String submitPwdAction = "SUBMIT_PWD";

    String submitResetPwdAction = "SUBMIT_RESET_PWD";

    /**
     * The longest action string; like the others it is upper-case with underscores, so a
     * lower-case or space-separated spelling will not match.
     */
    String resendResetPwdCaptchaAction = "RESEND_RESET_PWD_CAPTCHA";

    /**
     * Step numbers run without gaps from 1 to 7, so code can test ranges such as step >= stepThree
     * && step <= stepFive as well as exact equality.
     */
    int stepOne = 1;
    int stepTwo = 2;
    int stepThree = 3;
    int stepFour = 4;
    int stepFive = 5;
    int stepSix = 6;
    int stepSeven = 7;

    /**
     * These keys use snake_case while most other keys here use camelCase. The exact text is the
     * key, so a map lookup with the other style finds nothing and raises no error.
     */
    String messageCodeKey = "message_code";
    String picCodeKey = "pic_code";
    String servicePassKey = "service_pass";

    String chinaMobileKey = "chinaMobile";
    String chinaUnicomKey = "chinaUnicom";
    String chinaTelecomKey = "chinaTelecom";

    /**
     * Page names join with button suffixes below, e.g. lateHomePageName plus "BorrowBtn" gives
     * lateHomePageBorrowButton's text.
     */
    String lateHomePageName = "lateHomePage";

    String bastActivePhotoTag = "BASTACTIVEPHOTO";
    String envActivePhotoTag = "ENVACTIVEPHOTO";

    /**
     * Shares the word BANKCARD with bindCardTag's "BINDCARD" only in part; the two strings differ
     * and never compare equal.
     */
    String bankCardTag = "BANKCARD";

    String outputTypeKey = "outputtype";
    String complexityKey = "comlexity";
    String noticeKey = "notice";
    String detectListKey = "detectList";
    String multiImgKey = "multiImg";

    String normalMode = "normal";
    /**
     * Packs four action names into one string separated by single spaces, so splitting on " "
     * yields exactly four tokens in the order shown.
     */
    String livenessActionsList = "BLINK MOUTH NOD YAW";

    String moxieProvider = "MOXIE";
    String juxinliProvider = "JUXINLI";
    String tianjiProvider = "TIANJI";

    /**
     * These codes are strings, not ints, so they compare with equals against text fields. codeOne
     * has the same text as the "1" literals used by the fixed name/code tables below.
     */
    String codeZero = "0";
    String codeOne = "1";
    String codeTwo = "2";

    String pwdMode = "pwd";
    String smsMode = "sms";
    String imgMode = "img";
    String finishedStatus = "finished";

    /**
     * smsAndPwdMode equals smsMode + "And" + pwdMode, and imgAndPwdMode equals imgMode + "And" +
     * pwdMode. A combined mode can therefore be split back at "And" into its two single modes.
     */
    String smsAndPwdMode = "smsAndpwd";
    String imgAndPwdMode = "imgAndpwd";

    /**
     * SUBMIT and RESEND are the prefixes of the longer captcha and password actions above, so a
     * startsWith test on these separates the two families.
     */
    String submitAction = "SUBMIT";
    String resendAction = "RESEND";

    /**
     * Only two flag values exist. A test against flagOn alone treats every other int, such as 2 or
     * -1, as off.
     */
    int flagOff = 0;
    int flagOn = 1;

    /**
     * gatewayUrl, gatewayUrlAlt, gatewayUrlBackup and gatewayUrlThird all hold the same address as
     * separate fields. Changing one leaves the others unchanged.
     */
    String gatewayUrl = "https://gateway.app.example";
    /**
     * Button ids are the page name plus a suffix ending in Btn, e.g. lateHomePage yields
     * lateHomePageBorrowBtn and lateHomePagePayBtn. This keeps a button traceable to its page by
     * prefix.
     */
    String lateHomePageBorrowButton = "lateHomePageBorrowBtn";
    String lateHomePagePayButton = "lateHomePagePayBtn";
    String accountPageName = "accountPage";
    String accountPageBorrowButton = "accountPageBorrowBtn";
    String auditHomePageName = "auditHomePage";
    String auditHomePageViewResultButton = "auditHomePageViewResultBtn";
    String auditResultPageName = "auditResultPage";

    /**
     * Both booleans are compile-time constants. javac may drop code guarded by if
     * (testModeEnabled) or if (logEnabled) while they are false, and flipping them needs the
     * reading classes recompiled.
     */
    boolean testModeEnabled = false;
    String legacyServerUrl = "http://203.0.113.4:8080";
    String gatewayUrlAlt = "https://gateway.app.example";
    boolean logEnabled = false;
    String gatewayUrlBackup = "https://gateway.app.example";
    String intranetUrl = "http://10.17.10.168:8081";
    String gatewayUrlThird = "https://gateway.app.example";
    String imeiKey = "imei";

    /**
     * gatewayHost is gatewayUrl without its scheme, so it fits host comparisons while gatewayUrl
     * fits building request URLs.
     */
    String gatewayHost = "gateway.app.example";
    String testHost = "testsem.app.example";

    /**
     * loanStatus has the same text as loanTag above. A string alone therefore cannot tell whether
     * it came from the tag set or the status set.
     */
    String invalidStatus = "INVALID";
    String activeStatus = "ACTIVE";
    String noLoanStatus = "NOLOAN";
    String loanStatus = "LOAN";
    String fundedStatus = "FUNDED";
    String refundNStatus = "REFUNDN";


    /**
     * Not a compile-time constant. It is computed by calling Environment when this interface is
     * first initialised, which the first read of this or another non-constant field such as
     * picDirPath triggers. The result is then fixed for the rest of the process.
     */
    String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Every directory path ends with a slash, so a file name is appended directly, e.g. picDirPath
     * + "a.jpg". The leading dot in .bhqb hides the folder from most file browsers by the usual
     * Unix convention.
     */
    String picDirPath = externalStoragePath + "/.bhqb/pic/";
    String bankCardDirPath = externalStoragePath + "/.bhqb/bankCard/";
    String idCardDirPath = externalStoragePath + "/.bhqb/idCard/";
    /**
     * Same text as idCardDirPath, so files written under either field land in the same directory.
     */
    String idCardDirPathCopy = externalStoragePath + "/.bhqb/idCard/";
    String liveDirPath = externalStoragePath + "/.bhqb/live/";
    String apksDirPath = externalStoragePath + "/.bhqb/apks/";

    /**
     * Unlike apksDirPath, this path has no leading dot. It is a different, visible folder, and
     * files in one are not found through the other.
     */
    String apksRootDirPath = externalStoragePath + "/bhqb/apks/";

    /**
     * Mutable pair of strings. Both values can be replaced after construction through the setters,
     * and neither the constructor nor the setters check for null.
     */
    class SecondLevelWrapper {
        private String first;

        public SecondLevelWrapper(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        /**
         * Declared below the constructor, but all instance fields exist before any constructor
         * body runs, so the constructor's assignment to second is valid.
         */
        private String second;

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }

    /**
     * Every public method reads the stored dictionary again through one of the private getters, so
     * results follow the latest saved PopupDictionaryRespItem. Matching is exact and
     * case-sensitive equals on name or code. Most single-value lookups stop at the first match in
     * list order.
     */
    class DictionaryList {
        /**
         * Returns null when nothing is stored; otherwise whatever list the dictionary holds, which
         * may itself be null or empty. Callers therefore check for both cases.
         */
        private static ArrayList<PDRDEOccupationItem> getOccupationItems() {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            if (popupDictionaryRespItem == null) {
                return null;
            }
            return popupDictionaryRespItem.getOccupation();
        }


        /**
         * Same pattern as getOccupationItems but for the education list. All five dictionary lists
         * share the PDRDEOccupationItem element type, so the same name and code accessors apply to
         * each.
         */
        private static ArrayList<PDRDEOccupationItem> getEducationItems() {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            if (popupDictionaryRespItem == null) {
                return null;
            }
            return popupDictionaryRespItem.getEducation();
        }


        private static ArrayList<PDRDEOccupationItem> getMaritalStatusItems() {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            if (popupDictionaryRespItem == null) {
                return null;
            }
            return popupDictionaryRespItem.getMaritalStatus();
        }


        private static ArrayList<PDRDEOccupationItem> getRegisteredItems() {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            if (popupDictionaryRespItem == null) {
                return null;
            }
            return popupDictionaryRespItem.getRegistered();
        }


        private static ArrayList<PDRDEOccupationItem> getLoanUsageItems() {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            if (popupDictionaryRespItem == null) {
                return null;
            }
            return popupDictionaryRespItem.getLoanUsages();
        }


        /**
         * Returns null, not an empty list, when the dictionary or its list is missing or empty.
         * Otherwise it returns a new list of names in dictionary order, with null or empty names
         * dropped, so indexes need not line up with the source. Example: names ["A", "", "B"] give
         * ["A", "B"], where B is at index 1 but was item 2.
         */
        public static ArrayList<String> occupationNames() {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }


        /**
         * Same filtering as occupationNames over the education list. The result is an empty list,
         * not null, when the list has items but every name is null or empty.
         */
        public static ArrayList<String> educationNames() {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> educationItems = getEducationItems();
            if (educationItems == null || educationItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : educationItems) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }


        /**
         * Same filtering over the marital-status list; null only when that list is missing or
         * empty.
         */
        public static ArrayList<String> maritalStatusNames() {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> maritalItems = getMaritalStatusItems();
            if (maritalItems == null || maritalItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : maritalItems) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }


        /**
         * Same filtering over the registered list, so a caller must handle both null and an empty
         * result.
         */
        public static ArrayList<String> registeredNames() {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> registeredItems = getRegisteredItems();
            if (registeredItems == null || registeredItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : registeredItems) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }


        /**
         * Same filtering over the loan-usage list; the names keep dictionary order.
         */
        public static ArrayList<String> loanUsageNames() {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> loanUsageItems = getLoanUsageItems();
            if (loanUsageItems == null || loanUsageItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : loanUsageItems) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }


        /**
         * Returns the code of the first item whose name equals name exactly. It returns null when
         * the list is missing or empty, when name is null or empty, or when no item matches. Every
         * item scanned before the match must have a non-null name, since equals is called on it.
         */
        public static String occupationCodeByName(String name) {
            String code;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                        if (pdrdeOccupationItem.getName().equals(name)) {
                            code = pdrdeOccupationItem.getCode();
                            break;
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }


        /**
         * Returns typeCode itself when some item has exactly that code, otherwise null, so it acts
         * as a membership test rather than a translation. Example: with codes ["01", "02"], "02"
         * gives "02" and "2" gives null.
         */
        public static String occupationCodeByCode(String typeCode) {
            String code;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(typeCode)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                        if (pdrdeOccupationItem.getCode().equals(typeCode)) {
                            code = pdrdeOccupationItem.getCode();
                            break;
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }


        /**
         * Same first-match name-to-code scan as occupationCodeByName, over the education list; an
         * empty name short-circuits to null without scanning.
         */
        public static String educationCodeByName(String name) {
            String code;

            ArrayList<PDRDEOccupationItem> educationItems = getEducationItems();
            if (educationItems == null || educationItems.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : educationItems) {
                        if (pdrdeOccupationItem.getName().equals(name)) {
                            code = pdrdeOccupationItem.getCode();
                            break;
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }


        /**
         * Reverse of educationCodeByName: the first item whose code equals typeCode supplies its
         * name. Example: items (code "1", name "X") and (code "1", name "Y") give "X" for "1".
         */
        public static String educationNameByCode(String typeCode) {
            String name;

            ArrayList<PDRDEOccupationItem> educationItems = getEducationItems();
            if (educationItems == null || educationItems.size() == 0) {
                name = null;
            } else {
                if (!TextUtils.isEmpty(typeCode)) {
                    name = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : educationItems) {
                        if (pdrdeOccupationItem.getCode().equals(typeCode)) {
                            name = pdrdeOccupationItem.getName();
                            break;
                        }
                    }
                } else {
                    name = null;
                }
            }

            return name;
        }


        /**
         * First-match name-to-code lookup over the marital-status list. Null covers a missing
         * list, an empty or null name, and no match alike.
         */
        public static String maritalStatusCodeByName(String name) {
            String code;

            ArrayList<PDRDEOccupationItem> maritalItems = getMaritalStatusItems();
            if (maritalItems == null || maritalItems.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : maritalItems) {
                        if (pdrdeOccupationItem.getName().equals(name)) {
                            code = pdrdeOccupationItem.getCode();
                            break;
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }


        /**
         * Code-to-name lookup over the marital-status list. Each item's code must be non-null,
         * since equals is called on it before the match.
         */
        public static String maritalStatusNameByCode(String typeCode) {
            String name;

            ArrayList<PDRDEOccupationItem> maritalItems = getMaritalStatusItems();
            if (maritalItems == null || maritalItems.size() == 0) {
                name = null;
            } else {
                if (!TextUtils.isEmpty(typeCode)) {
                    name = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : maritalItems) {
                        if (pdrdeOccupationItem.getCode().equals(typeCode)) {

                            name = pdrdeOccupationItem.getName();
                            break;
                        }
                    }
                } else {
                    name = null;
                }
            }

            return name;
        }


        /**
         * Name-to-code lookup over the registered list, with the same null results as the other
         * ByName helpers.
         */
        public static String registeredCodeByName(String name) {
            String code;

            ArrayList<PDRDEOccupationItem> registeredItems = getRegisteredItems();
            if (registeredItems == null || registeredItems.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : registeredItems) {
                        if (pdrdeOccupationItem.getName().equals(name)) {
                            code = pdrdeOccupationItem.getCode();
                            break;
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }


        /**
         * Code-to-name lookup over the registered list. Paired with registeredCodeByName, it
         * round-trips a name only if no earlier item shares its code.
         */
        public static String registeredNameByCode(String typeCode) {
            String name;

            ArrayList<PDRDEOccupationItem> registeredItems = getRegisteredItems();
            if (registeredItems == null || registeredItems.size() == 0) {
                name = null;
            } else {
                if (!TextUtils.isEmpty(typeCode)) {
                    name = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : registeredItems) {
                        if (pdrdeOccupationItem.getCode().equals(typeCode)) {
                            name = pdrdeOccupationItem.getName();
                            break;
                        }
                    }
                } else {
                    name = null;
                }
            }

            return name;
        }


        /**
         * Name-to-code lookup over the loan-usage list; the first item with an equal name wins.
         */
        public static String loanUsageCodeByName(String name) {
            String code;

            ArrayList<PDRDEOccupationItem> loanUsageItems = getLoanUsageItems();
            if (loanUsageItems == null || loanUsageItems.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : loanUsageItems) {
                        if (pdrdeOccupationItem.getName().equals(name)) {
                            code = pdrdeOccupationItem.getCode();
                            break;
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }


        /**
         * Code-to-name lookup over the loan-usage list; an empty typeCode returns null without
         * touching the list.
         */
        public static String loanUsageNameByCode(String typeCode) {
            String name;

            ArrayList<PDRDEOccupationItem> loanUsageItems = getLoanUsageItems();
            if (loanUsageItems == null || loanUsageItems.size() == 0) {
                name = null;
            } else {
                if (!TextUtils.isEmpty(typeCode)) {
                    name = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : loanUsageItems) {
                        if (pdrdeOccupationItem.getCode().equals(typeCode)) {
                            name = pdrdeOccupationItem.getName();
                            break;
                        }
                    }
                } else {
                    name = null;
                }
            }

            return name;
        }


        /**
         * Collects sub-item names from every item whose name equals occupationName, not just the
         * first, so duplicate occupation names merge their sub-items in list order. No match gives
         * an empty list, not null, and a matching item must have a non-null items list. Sub-item
         * names are added as they are, including null or empty ones.
         */
        public static ArrayList<String> subItemNamesByOccupationName(String occupationName) {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();
                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                    if (pdrdeOccupationItem.getName().equals(occupationName)) {
                        ArrayList<PDRDEOccupationItemItem> itemItemList = pdrdeOccupationItem.getItems();
                        for (PDRDEOccupationItemItem pdrdeOccupationItemItem : itemItemList) {
                            nameList.add(pdrdeOccupationItemItem.getName());
                        }
                    }
                }
            }

            return nameList;
        }


        /**
         * Returns the type of the first sub-item of the last item whose code matches. It returns
         * null with no dictionary, no match, no sub-items, or a null first sub-item. Items with
         * empty codes are skipped, and a null code matches nothing. Example: A(code "1", subs
         * [type t1]) and B(code "1", subs [type t2]) give t2 for "1".
         */
        public static String firstSubItemTypeByCode(String code) {
            String type = null;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems != null && occupationItems.size() != 0) {
                PDRDEOccupationItem pdrdeOccupationItem = null;

                // keeps the last item whose code matches
                for (PDRDEOccupationItem item : occupationItems) {
                    String currentCode = item.getCode();
                    if (!TextUtils.isEmpty(currentCode)) {
                        if (currentCode.equals(code)) {
                            pdrdeOccupationItem = item;
                        }
                    }
                }

                if (pdrdeOccupationItem != null && pdrdeOccupationItem.getCode().equals(code)) {
                    ArrayList<PDRDEOccupationItemItem> nameList = pdrdeOccupationItem.getItems();
                    if (nameList != null && nameList.size() > 0) {
                        PDRDEOccupationItemItem pdrdeOccupationItemItem = nameList.get(0);
                        if (pdrdeOccupationItemItem != null) {
                            type = pdrdeOccupationItemItem.getType();
                        }
                    }
                }
            }

            return type;
        }


        /**
         * Like subItemNamesByOccupationName but matched on the item's code. Every item code must
         * be non-null, since equals is called on it; a null argument simply matches nothing and
         * yields an empty list.
         */
        public static ArrayList<String> subItemNamesByCode(String code) {
            ArrayList<String> nameList;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();
                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                    if (pdrdeOccupationItem.getCode().equals(code)) {
                        ArrayList<PDRDEOccupationItemItem> itemItemList = pdrdeOccupationItem.getItems();
                        for (PDRDEOccupationItemItem pdrdeOccupationItemItem : itemItemList) {
                            nameList.add(pdrdeOccupationItemItem.getName());
                        }
                    }
                }
            }

            return nameList;
        }


        /**
         * Walks the same items in the same order as subItemNamesByCode, so for one code, index i
         * in this list pairs with index i in that list of names.
         */
        public static ArrayList<String> subItemCodesByCode(String code) {
            ArrayList<String> codeList;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                codeList = null;
            } else {

                codeList = new ArrayList<>();
                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                    if (pdrdeOccupationItem.getCode().equals(code)) {
                        ArrayList<PDRDEOccupationItemItem> itemItemList = pdrdeOccupationItem.getItems();
                        for (PDRDEOccupationItemItem pdrdeOccupationItemItem : itemItemList) {
                            codeList.add(pdrdeOccupationItemItem.getCode());
                        }
                    }
                }
            }

            return codeList;
        }


        /**
         * Needs both levels: occupationName picks items and the first sub-item named
         * selectedSubItemName supplies the code. The labelled break leaves both loops at once. If
         * the first occupation with that name lacks the sub-item, later items with the same name
         * are still searched.
         */
        public static String subItemCodeByNames(String occupationName, String selectedSubItemName) {
            String subItemCode = null;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();

            if (occupationItems == null || occupationItems.size() == 0) {
                return subItemCode;
            } else {
                ArrayList<String> subitemCodeList = new ArrayList<>();
                outer:
                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                    String currentName = pdrdeOccupationItem.getName();
                    if (currentName.equals(occupationName)) {
                        ArrayList<PDRDEOccupationItemItem> occupationItemItems = pdrdeOccupationItem.getItems();
                        for (PDRDEOccupationItemItem pdrdeOccupationItemItem : occupationItemItems) {
                            String subItemName = pdrdeOccupationItemItem.getName();
                            if (subItemName.equals(selectedSubItemName)) {
                                subItemCode = pdrdeOccupationItemItem.getCode();
                                break outer;
                            }
                        }
                    }
                }
                return subItemCode;
            }
        }


        /**
         * Searches one combined code space. For each item in order, its own code is tried first,
         * then its sub-item codes, and the first hit wins. Example: item A(code "1", sub code
         * "11") and item B(code "11") give A's sub-item name for "11", because A is scanned first.
         */
        public static String occupationNameByAnyCode(String code) {
            String name = null;

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                name = null;
            } else {
                outer:
                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {

                    String superCode = pdrdeOccupationItem.getCode();
                    if (superCode.equals(code)) {
                        name = pdrdeOccupationItem.getName();
                        break outer;
                    } else {
                        ArrayList<PDRDEOccupationItemItem> occupationItemItems = pdrdeOccupationItem.getItems();
                        for (PDRDEOccupationItemItem pdrdeOccupationItemItem : occupationItemItems) {
                            String subCode = pdrdeOccupationItemItem.getCode();
                            if (subCode.equals(code)) {
                                name = pdrdeOccupationItemItem.getName();
                                break outer;
                            }
                        }
                    }
                }
            }

            return name;
        }


        /**
         * Uses the same literal that Profession.employedProfession holds to pick items. The inner
         * loop overwrites name on each pass, so sub-items [p, q] yield q. The result stays "" when
         * nothing matches or the match has no sub-items, and is null only when the list is missing
         * or empty.
         */
        public static String workerSubItemName() {
            String name = "";

            ArrayList<PDRDEOccupationItem> occupationItems = getOccupationItems();
            if (occupationItems == null || occupationItems.size() == 0) {
                name = null;
            } else {
                for (PDRDEOccupationItem pdrdeOccupationItem : occupationItems) {
                    String superItemName = pdrdeOccupationItem.getName();
                    if (superItemName.equals("上班族")) {
                        ArrayList<PDRDEOccupationItemItem> occupationItemItems = pdrdeOccupationItem.getItems();
                        for (PDRDEOccupationItemItem pdrdeOccupationItemItem : occupationItemItems) {
                            String subItemName = pdrdeOccupationItemItem.getName();
                            name = subItemName;
                        }
                    }
                }
            }

            return name;
        }

    }

    /**
     * The list is read once, in the static initializer, when the class is first used. Later saves
     * to LastingSharedPref are not seen, and if nothing was stored at that moment, bankNames keeps
     * returning null until the process restarts.
     */
    class BankList {
        private static ArrayList<PDRDEOccupationItem> bankList;

        static {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            bankList = (null != popupDictionaryRespItem) ? popupDictionaryRespItem.getBankList() : null;
        }

        /**
         * Filters out null or empty names in list order and returns null rather than an empty list
         * when the cached list is missing or empty.
         */
        public static ArrayList<String> bankNames() {
            ArrayList<String> nameList;

            if (bankList == null || bankList.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : bankList) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }
    }

    /**
     * Like BankList, it caches the contact-type list once at class initialisation, so its two
     * methods always agree with each other but can lag behind the stored dictionary.
     */
    class LinkmanType {
        private static ArrayList<PDRDEOccupationItem> linkmanTypeList;

        static {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            linkmanTypeList = (null != popupDictionaryRespItem) ? popupDictionaryRespItem.getLinkmanType() : null;
        }

        /**
         * Same name filtering as bankNames, over the cached contact-type list.
         */
        public static ArrayList<String> linkmanTypeNames() {
            ArrayList<String> nameList;

            if (linkmanTypeList == null || linkmanTypeList.size() == 0) {
                nameList = null;
            } else {
                nameList = new ArrayList<>();

                for (PDRDEOccupationItem pdrdeOccupationItem : linkmanTypeList) {
                    String name = pdrdeOccupationItem.getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameList.add(name);
                    }
                }
            }

            return nameList;
        }


        /**
         * Unlike the DictionaryList name lookups, it skips items whose name is null or empty
         * instead of calling equals on them, so such items cannot break the scan. The first equal
         * name supplies the code.
         */
        public static String linkmanTypeCodeByName(String name) {
            String code;

            if (linkmanTypeList == null || linkmanTypeList.size() == 0) {
                code = null;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    code = null;

                    for (PDRDEOccupationItem pdrdeOccupationItem : linkmanTypeList) {
                        String currentName = pdrdeOccupationItem.getName();
                        if (!TextUtils.isEmpty(currentName)) {
                            if (currentName.equals(name)) {
                                code = pdrdeOccupationItem.getCode();
                                break;
                            }
                        }
                    }
                } else {
                    code = null;
                }
            }

            return code;
        }
    }


    /**
     * Prompt messages are cached once in the static initializer, like BankList. The field keys
     * below are compile-time constants and can be read without running that initializer.
     */
    class HintMessage {
        private static ArrayList<PDRDEOPromptMessageItem> promptMessageList;

        /**
         * Keys for promptMessageByField; a key finds text only if some stored prompt has exactly
         * this field value.
         */
        public final static String cardNoKey = "cardNo";
        public final static String reservedPhoneKey = "reservedPhone";
        public final static String urgentPhoneKey = "urgentPhone";
        public final static String companyNameKey = "companyName";
        public final static String schoolNameKey = "schoolName";
        public final static String verificationCodeKey = "verificationCode";
        public final static String paymentsInfoKey = "paymentsInfo";

        static {
            PopupDictionaryRespItem popupDictionaryRespItem = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
            promptMessageList = (null != popupDictionaryRespItem) ? popupDictionaryRespItem.getPromptMessage() : null;
        }

        /**
         * Returns the message of the first prompt whose field equals the argument, else null.
         * field must be non-null when the list has entries. Calling equals on the argument rather
         * than on the item lets items with a null field be passed over.
         */
        public static String promptMessageByField(String field) {
            String itemPromptMessage = null;

            if (promptMessageList == null || promptMessageList.size() == 0) {
                return itemPromptMessage;
            } else {
                for (PDRDEOPromptMessageItem pdrdeoPromptMessageItem : promptMessageList) {
                    if (field.equals(pdrdeoPromptMessageItem.getField())) {
                        itemPromptMessage = pdrdeoPromptMessageItem.getMessage();
                        break;
                    }
                }

                return itemPromptMessage;
            }
        }
    }

    /**
     * Channel names map to zero-padded four-digit code strings from "0001" to "0026" in
     * declaration order. Matching is exact and case-sensitive, and one value here is upper-case
     * while the rest are lower-case.
     */
    class Channel {
        public static final String channel360 = "360";
        public static final String channelBaidu = "baidu";
        public static final String channelYingyongbao = "yingyongbao";
        public static final String channelWandoujia = "wandoujia";
        public static final String channelPp = "pp";
        public static final String channelSougou = "sougou";
        public static final String channelXiaomi = "xiaomi";
        public static final String channelHuawei = "huawei";
        public static final String channelOppo = "OPPO";
        public static final String channelVivo = "vivo";
        public static final String channelMeizu = "meizu";
        public static final String channelLeshi = "leshi";
        public static final String channelLianxiang = "lianxiang";
        public static final String channelJinli = "jinli";
        public static final String channelKupai = "kupai";
        public static final String channelAnzhi = "anzhi";
        public static final String channelYingyonghui = "yingyonghui";
        public static final String channelMumayi = "mumayi";
        public static final String channelYouyi = "youyi";
        public static final String channelLiqu = "liqu";
        public static final String channelJifeng = "jifeng";
        public static final String channelYidongmm = "yidongmm";
        public static final String channelLiantong = "liantong";
        public static final String channelNduo = "nduo";
        public static final String channelXqdOm01 = "xqd_om01";
        public static final String channelXqdOm02 = "xqd_om02";

        /**
         * Returns "0000" for null or any unlisted name. Example: channelXqdOm01's value gives
         * "0025". A new channel needs both a constant and a branch; codes are strings so their
         * leading zeros survive.
         */
        public static String channelCodeByName(String name) {
            String channelCode = "0000";

            if (name != null) {
                if (name.equals(channel360)) {
                    channelCode = "0001";
                } else if (name.equals(channelBaidu)) {
                    channelCode = "0002";
                } else if (name.equals(channelYingyongbao)) {
                    channelCode = "0003";
                } else if (name.equals(channelWandoujia)) {
                    channelCode = "0004";
                } else if (name.equals(channelPp)) {
                    channelCode = "0005";
                } else if (name.equals(channelSougou)) {
                    channelCode = "0006";
                } else if (name.equals(channelXiaomi)) {
                    channelCode = "0007";
                } else if (name.equals(channelHuawei)) {
                    channelCode = "0008";
                } else if (name.equals(channelOppo)) {
                    channelCode = "0009";
                } else if (name.equals(channelVivo)) {
                    channelCode = "0010";
                } else if (name.equals(channelMeizu)) {
                    channelCode = "0011";
                } else if (name.equals(channelLeshi)) {
                    channelCode = "0012";
                } else if (name.equals(channelLianxiang)) {
                    channelCode = "0013";
                } else if (name.equals(channelJinli)) {
                    channelCode = "0014";
                } else if (name.equals(channelKupai)) {
                    channelCode = "0015";
                } else if (name.equals(channelAnzhi)) {
                    channelCode = "0016";
                } else if (name.equals(channelYingyonghui)) {
                    channelCode = "0017";
                } else if (name.equals(channelMumayi)) {
                    channelCode = "0018";
                } else if (name.equals(channelYouyi)) {
                    channelCode = "0019";
                } else if (name.equals(channelLiqu)) {
                    channelCode = "0020";
                } else if (name.equals(channelJifeng)) {
                    channelCode = "0021";
                } else if (name.equals(channelYidongmm)) {
                    channelCode = "0022";
                } else if (name.equals(channelLiantong)) {
                    channelCode = "0023";
                } else if (name.equals(channelNduo)) {
                    channelCode = "0024";
                } else if (name.equals(channelXqdOm01)) {
                    channelCode = "0025";
                } else if (name.equals(channelXqdOm02)) {
                    channelCode = "0026";
                }
            }

            return channelCode;
        }
    }

    /**
     * Fixed two-entry table between contact labels and the codes "1" and "2". It is independent of
     * LinkmanType, which reads its list from the stored dictionary instead.
     */
    class Emergency {
        public static final String spouseContact = "配偶";
        public static final String parentsContact = "父母";

        /**
         * Returns "" for null or any code other than "1" or "2". Matching is string equality, so "
         * 1" or "01" also give "".
         */
        public static String emergencyNameByCode(String code) {
            String emergencyInfo = "";

            if (code != null) {
                if (code.equals("1")) {
                    emergencyInfo = spouseContact;
                } else if (code.equals("2")) {
                    emergencyInfo = Emergency.parentsContact;
                }
            }

            return emergencyInfo;
        }


        /**
         * Inverse of emergencyNameByCode. A round trip from name to code and back returns the same
         * label for the two listed labels only; anything else becomes "".
         */
        public static String emergencyCodeByName(String name) {
            String emergencyInfo = "";

            if (name != null) {
                if (name.equals(spouseContact)) {
                    emergencyInfo = "1";
                } else if (name.equals(Emergency.parentsContact)) {
                    emergencyInfo = "2";
                }
            }

            return emergencyInfo;
        }
    }

    /**
     * Four fixed residence labels paired with codes "1" to "4" in declaration order.
     */
    class Residence {
        public static final String localCityHukou = "本地城市户口";
        public static final String localRuralHukou = "本地农村户口";
        public static final String outsideCity = "外地城市";
        public static final String outsideRural = "外地农村";

        /**
         * Example: "3" gives outsideCity, while "5" or " 3" give "" because matching is exact
         * string equality.
         */
        public static String residenceNameByCode(String code) {
            String residenceInfo = "";
            if (code != null) {
                if (code.equals("1")) {
                    residenceInfo = localCityHukou;
                } else if (code.equals("2")) {
                    residenceInfo = localRuralHukou;
                } else if (code.equals("3")) {
                    residenceInfo = outsideCity;
                } else if (code.equals("4")) {
                    residenceInfo = outsideRural;
                }
            }

            return residenceInfo;
        }


        /**
         * Inverse mapping; a label that is not exactly one of the four constants, or null, gives
         * "".
         */
        public static String residenceCodeByName(String name) {
            String residenceInfo = "";
            if (name != null) {
                if (name.equals(localCityHukou)) {
                    residenceInfo = "1";
                } else if (name.equals(localRuralHukou)) {
                    residenceInfo = "2";
                } else if (name.equals(outsideCity)) {
                    residenceInfo = "3";
                } else if (name.equals(outsideRural)) {
                    residenceInfo = "4";
                }
            }

            return residenceInfo;
        }
    }

    /**
     * Five fixed labels with codes "1" to "5". marriedNoChildren and marriedWithChildren contain a
     * comma, so splitting text on commas would cut those labels apart.
     */
    class Marriage {
        public static final String unmarried = "未婚";
        public static final String marriedNoChildren = "已婚,无子女";
        public static final String marriedWithChildren = "已婚,有子女";
        public static final String divorced = "离异";
        public static final String widowed = "丧偶";

        /**
         * Returns "" for null or unknown codes. Example: "4" gives divorced.
         */
        public static String marriageNameByCode(String code) {
            String marriageInfo = "";

            if (code != null) {
                if (code.equals("1")) {
                    marriageInfo = unmarried;
                } else if (code.equals("2")) {
                    marriageInfo = marriedNoChildren;
                } else if (code.equals("3")) {
                    marriageInfo = marriedWithChildren;
                } else if (code.equals("4")) {
                    marriageInfo = divorced;
                } else if (code.equals("5")) {
                    marriageInfo = widowed;
                }
            }

            return marriageInfo;
        }


        /**
         * Inverse of marriageNameByCode. Matching is exact, so a label whose comma differs from
         * the constant's gives "".
         */
        public static String marriageCodeByName(String name) {
            String marriageInfo = "";

            if (name != null) {
                if (name.equals(unmarried)) {
                    marriageInfo = "1";
                } else if (name.equals(marriedNoChildren)) {
                    marriageInfo = "2";
                } else if (name.equals(marriedWithChildren)) {
                    marriageInfo = "3";
                } else if (name.equals(divorced)) {
                    marriageInfo = "4";
                } else if (name.equals(widowed)) {
                    marriageInfo = "5";
                }
            }

            return marriageInfo;
        }
    }

    /**
     * Fixed at compile time and independent of DictionaryList's education list, which comes from
     * the stored dictionary. The two can disagree on labels and codes. vocationalAndBelow contains
     * a slash.
     */
    class Education {
        public static final String masterAndAbove = "硕士及以上";
        public static final String bachelor = "本科";
        public static final String juniorCollege = "大专";
        public static final String vocationalAndBelow = "中专/高中及以下";


        /**
         * Maps "1" to "4" onto the four levels in declaration order; anything else, including
         * null, gives "".
         */
        public static String educationLevelNameByCode(String code) {
            String educationLevelInfo = "";

            if (code != null) {
                if (code.equals("1")) {
                    educationLevelInfo = masterAndAbove;
                } else if (code.equals("2")) {
                    educationLevelInfo = bachelor;
                } else if (code.equals("3")) {
                    educationLevelInfo = juniorCollege;
                } else if (code.equals("4")) {
                    educationLevelInfo = vocationalAndBelow;
                }
            }
            return educationLevelInfo;
        }


        /**
         * Inverse of educationLevelNameByCode with the same "" result for null or unknown names.
         */
        public static String educationLevelCodeByName(String name) {
            String educationLevelInfo = "";

            if (name != null) {
                if (name.equals(masterAndAbove)) {
                    educationLevelInfo = "1";
                } else if (name.equals(bachelor)) {
                    educationLevelInfo = "2";
                } else if (name.equals(juniorCollege)) {
                    educationLevelInfo = "3";
                } else if (name.equals(vocationalAndBelow)) {
                    educationLevelInfo = "4";
                }
            }

            return educationLevelInfo;
        }
    }

    /**
     * Eleven fixed professions with codes "1" to "11". employedProfession's text is also the
     * literal that DictionaryList.workerSubItemName looks for.
     */
    class Profession {
        public static final String studentProfession = "在校学生";
        public static final String employedProfession = "上班族";
        public static final String businessOwner = "企业主";
        public static final String freelancer = "自由职业";
        public static final String flightAttendant = "空乘";
        public static final String finance = "金融";
        public static final String lawyer = "律师";
        public static final String media = "媒体";
        public static final String military = "军人";
        public static final String police = "警察";
        public static final String seafaring = "航海";

        /**
         * Codes are compared as strings, so "10" gives police but "010" gives "". Codes with two
         * digits cannot be confused with "1" because equals compares the whole string.
         */
        public static String professionNameByCode(String code) {
            String professionName = "";

            if (code != null) {
                if (code.equals("1")) {
                    professionName = studentProfession;
                } else if (code.equals("2")) {
                    professionName = employedProfession;
                } else if (code.equals("3")) {
                    professionName = businessOwner;
                } else if (code.equals("4")) {
                    professionName = freelancer;
                } else if (code.equals("5")) {
                    professionName = flightAttendant;
                } else if (code.equals("6")) {
                    professionName = finance;
                } else if (code.equals("7")) {
                    professionName = lawyer;
                } else if (code.equals("8")) {
                    professionName = media;
                } else if (code.equals("9")) {
                    professionName = military;
                } else if (code.equals("10")) {
                    professionName = police;
                } else if (code.equals("11")) {
                    professionName = seafaring;
                }
            }

            return professionName;
        }


        /**
         * Inverse of professionNameByCode. The branch order only matters for speed, because the
         * eleven labels are all different.
         */
        public static String professionCodeByName(String name) {
            String professionCode = "";

            if (name != null) {
                if (name.equals(studentProfession)) {
                    professionCode = "1";
                } else if (name.equals(employedProfession)) {
                    professionCode = "2";
                } else if (name.equals(businessOwner)) {
                    professionCode = "3";
                } else if (name.equals(freelancer)) {
                    professionCode = "4";
                } else if (name.equals(flightAttendant)) {
                    professionCode = "5";
                } else if (name.equals(finance)) {
                    professionCode = "6";
                } else if (name.equals(lawyer)) {
                    professionCode = "7";
                } else if (name.equals(media)) {
                    professionCode = "8";
                } else if (name.equals(military)) {
                    professionCode = "9";
                } else if (name.equals(police)) {
                    professionCode = "10";
                } else if (name.equals(seafaring)) {
                    professionCode = "11";
                }
            }

            return professionCode;
        }
    }

    /**
     * Bank names are fragments matched with contains by bankIconsByName, so a longer full name
     * that includes one of them still matches.
     */
    class BankCode {
        public static final String industrialCommercialBank = "工商银行";
        public static final String merchantsBank = "招商银行";
        public static final String chinaBank = "中国银行";
        public static final String citicBank = "中信银行";
        public static final String everbrightBank = "光大银行";
        public static final String constructionBank = "建设银行";
        public static final String agriculturalBank = "农业银行";
        public static final String huaxiaBank = "华夏银行";
        public static final String cgbBank = "广发银行";
        public static final String pingAnBank = "平安银行";
        public static final String spdBank = "浦发银行";
        public static final String bocomBank = "交通银行";
        public static final String minshengBank = "民生银行";
        public static final String beijingBank = "北京银行";
        public static final String industrialBank = "兴业银行";
        public static final String postalSavingsBank = "邮政储蓄";
        public static final String tianjinBank = "天津银行";
        public static final String ningboBank = "宁波银行";
        public static final String dalianBank = "大连银行";

        /** Returns the bank's logo drawable at [0] (-1 if unknown) and its card background drawable at [1]. */
        public static int[] bankIconsByName(String name) {
            // Starts from the no-match result: logo -1 and the default background, which is also
            // what tianjinBank, ningboBank and dalianBank set explicitly. The first branch in the
            // chain wins when a name contains several fragments.
            int[] arr = new int[2];
            arr[0] = -1;
            arr[1] = R.drawable.bg_bank_card_default;
            if (name != null) {
                // Example: a name containing agriculturalBank's text skips the earlier branches
                // and gets that bank's logo and background. Some banks share a background, e.g.
                // minshengBank reuses the postal-savings one and constructionBank, spdBank and
                // bocomBank reuse the industrialBank one.
                if (name.contains(industrialCommercialBank)) {
                    arr[0] = R.drawable.ic_bank_icbc;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(citicBank)) {
                    arr[0] = R.drawable.ic_bank_citic;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(huaxiaBank)) {
                    arr[0] = R.drawable.ic_bank_huaxia;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(cgbBank)) {
                    arr[0] = R.drawable.ic_bank_cgb;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(beijingBank)) {
                    arr[0] = R.drawable.ic_bank_beijing;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(chinaBank)) {
                    arr[0] = R.drawable.ic_bank_boc;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(merchantsBank)) {
                    arr[0] = R.drawable.ic_bank_cmb;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(postalSavingsBank)) {
                    arr[0] = R.drawable.ic_bank_psbc;
                    arr[1] = R.drawable.bg_bank_card_psbc;
                } else if (name.contains(minshengBank)) {
                    arr[0] = R.drawable.ic_bank_cmbc;
                    arr[1] = R.drawable.bg_bank_card_psbc;
                } else if (name.contains(agriculturalBank)) {
                    arr[0] = R.drawable.ic_bank_abc;
                    arr[1] = R.drawable.bg_bank_card_abc;
                } else if (name.contains(industrialBank)) {
                    arr[0] = R.drawable.ic_bank_cib;
                    arr[1] = R.drawable.bg_bank_card_cib;
                } else if (name.contains(constructionBank)) {
                    arr[0] = R.drawable.ic_bank_ccb;
                    arr[1] = R.drawable.bg_bank_card_cib;
                } else if (name.contains(spdBank)) {
                    arr[0] = R.drawable.ic_bank_spdb;
                    arr[1] = R.drawable.bg_bank_card_cib;
                } else if (name.contains(bocomBank)) {
                    arr[0] = R.drawable.ic_bank_bocom;
                    arr[1] = R.drawable.bg_bank_card_cib;
                } else if (name.contains(everbrightBank)) {
                    arr[0] = R.drawable.ic_bank_ceb;
                    arr[1] = R.drawable.bg_bank_card_ceb;
                } else if (name.contains(pingAnBank)) {
                    arr[0] = R.drawable.ic_bank_pingan;
                    arr[1] = R.drawable.bg_bank_card_pingan;
                } else if (name.contains(tianjinBank)) {
                    // These last three branches set the same values as the defaults, so they only
                    // end the chain for those names and change no result.
                    arr[0] = -1;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(ningboBank)) {
                    arr[0] = -1;
                    arr[1] = R.drawable.bg_bank_card_default;
                } else if (name.contains(dalianBank)) {
                    arr[0] = -1;
                    arr[1] = R.drawable.bg_bank_card_default;
                }
            }

            // A new array is built on every call, so a caller may change its elements without
            // affecting later results.
            return arr;
        }
    }

}
