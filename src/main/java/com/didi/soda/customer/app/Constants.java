/*
 * Groups fixed values by topic into nested classes: string keys, small integer codes and a few
 * settings, none of them computed or changed by any method here. Static final fields with constant
 * initializers are compile-time constants, so callers compile the values in and must be rebuilt
 * after a value changes. WindowFlags and MessageCodes differ: their fields are non-final statics,
 * read at run time and assignable by any code. Several groups reuse the same small integers, so a
 * value alone does not show which group it came from.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

public final class Constants {

    public Constants() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Five string keys, each value identical to its field name.
     */
    public static final class ResponseKeys {
        public static final String url = "url";
        public static final String errno = "errno";
        public static final String errmsg = "errmsg";
        public static final String time = "time";
        public static final String data = "data";

        public ResponseKeys() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Mixed string values, most equal to their field name. couponId is the exception: it holds the
     * snake-case "coupon_id", so a case-sensitive comparison with "couponId" does not match it.
     */
    public static final class OrderParamKeys {
        public static final String selected = "selected";
        public static final String discountDetail = "discountDetail";
        public static final String sourceType = "sourceType";
        public static final String price = "price";
        public static final String shopId = "shopId";
        public static final String afterFavPrice = "afterFavPrice";
        public static final String deliveryPrice = "deliveryPrice";
        public static final String couponId = "coupon_id";

        /**
         * lat and lng sit beside orderId in the same group; grouping here is by class only, not by
         * value type.
         */
        public static final String lat = "lat";
        public static final String lng = "lng";

        public static final String orderId = "orderId";
        public static final String orderCityId = "orderCityId";
        public static final String status = "status";

        public static final String statusDesc = "statusDesc";
        public static final String statusSubDesc = "statusSubDesc";
        public static final String type = "type";
        /**
         * valueOne and valueTwo are the digit strings "1" and "2", not ints, so comparing them
         * with an int code needs a conversion first.
         */
        public static final String valueOne = "1";
        public static final String valueTwo = "2";

        public OrderParamKeys() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Two int codes, 1 and 2. ToggleFlags, GroupFlags and ItemFlags repeat exactly these values.
     */
    public static final class ModeFlags {
        public static final int modeOne = 1;
        public static final int modeTwo = 2;

        public ModeFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Three role strings, each equal to its lower-case field name.
     */
    public static final class UserRoles {
        public static final String user = "user";
        public static final String shop = "shop";
        public static final String rider = "rider";

        public UserRoles() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Two source strings. homeFeed keeps its camel case in the value, so a comparison with
     * "homefeed" fails.
     */
    public static final class PageSources {
        public static final String homeFeed = "homeFeed";
        public static final String other = "other";

        public PageSources() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Two strings equal to their field names, "order" and "block".
     */
    public static final class BlockTypes {
        public static final String order = "order";
        public static final String block = "block";

        public BlockTypes() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Same values as ModeFlags, 1 and 2; the two classes are not linked, so changing one leaves
     * the other as it is.
     */
    public static final class ToggleFlags {
        public static final int flagOne = 1;
        public static final int flagTwo = 2;

        public ToggleFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * A single value, 1, the same number as flagOne in the neighbouring flag groups.
     */
    public static final class SingleFlag {
        public static final int flagOne = 1;

        public SingleFlag() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Holds 1 and 2, like ToggleFlags and ItemFlags.
     */
    public static final class GroupFlags {
        public static final int flagOne = 1;
        public static final int flagTwo = 2;

        public GroupFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static final class ItemFlags {
        public static final int flagOne = 1;
        public static final int flagTwo = 2;

        public ItemFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * StateFlags, ActionFlags, SourceFlags and LevelFlags each hold 1, 2 and 3 in order under
     * different names.
     */
    public static final class StateFlags {
        public static final int flagOne = 1;
        public static final int flagTwo = 2;
        public static final int flagThree = 3;

        public StateFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Three consecutive action codes starting at 1.
     */
    public static final class ActionFlags {
        public static final int actionOne = 1;
        public static final int actionTwo = 2;
        public static final int actionThree = 3;

        public ActionFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Three consecutive source codes starting at 1.
     */
    public static final class SourceFlags {
        public static final int sourceOne = 1;
        public static final int sourceTwo = 2;
        public static final int sourceThree = 3;

        public SourceFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Not declared final, like every group from here down, so it can be subclassed; its fields are
     * still compile-time constants.
     */
    public static class LevelFlags {
        public static final int levelOne = 1;
        public static final int levelTwo = 2;
        public static final int levelThree = 3;

        public LevelFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Consecutive codes 1 through 5, one per field.
     */
    public static class StepFlags {
        public static final int stepOne = 1;
        public static final int stepTwo = 2;
        public static final int stepThree = 3;
        public static final int stepFour = 4;
        public static final int stepFive = 5;

        public StepFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * These fields are neither final nor compile-time constants. Each read fetches the current
     * static value, and an assignment anywhere changes it for every reader in the process.
     */
    public static final class WindowFlags {
        public static int styleFlags = 259;
        public static int mode = 10;
        public static int flagsMask = 2049;
        public static int enabled = 1;

        public WindowFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Parameter name strings, mostly the all-lower-case form of the field name, as titleName holds
     * "titlename". schemeAssistPath and schemeRouterTag keep their camel case, and backButtonShow,
     * titleShow and webpageBundle use underscores, so string equality against them is sensitive to
     * case and separators.
     */
    public static class WebParams {

        public static final String titleName = "titlename";
        public static final String itemId = "itemid";
        public static final String showBusinessInformation = "showbusinessinformation";
        public static final String shopId = "shopid";
        public static final String orderId = "orderid";
        public static final String orderStatus = "orderstatus";
        public static final String from = "from";
        public static final String recParams = "recparams";
        public static final String businessData = "businessdata";
        public static final String orderData = "orderdata";
        public static final String schemeAssistPath = "schemeAssistPath";
        public static final String schemeRouterTag = "schemeRouterTag";
        public static final String photoUrls = "photourls";
        public static final String photoIndex = "photoindex";
        public static final String addressEditData = "addresseditdata";
        public static final String cateAnchor = "cateanchor";
        public static final String addCart = "addcart";
        public static final String backButtonShow = "back_button_show";
        public static final String titleShow = "title_show";
        public static final String webpageBundle = "webpage_bundle";

        public WebParams() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Mutable static strings, each holding the upper-case suffix of its field name; for example
     * codeDpvinm holds "DPVINM". They are not final, so callers see any reassignment.
     */
    public static class MessageCodes {
        public static String codeInm = "INM";
        public static String codeSnm = "SNM";
        public static String codeSim = "SIM";
        public static String codeBnm = "BNM";
        public static String codeSpm = "SPM";
        public static String codeNtnm = "NTNM";
        public static String codeNsnm = "NSNM";
        public static String codeRhinm = "RHINM";
        public static String codeRvinm = "RVINM";
        public static String codeRsnm = "RSNM";
        public static String codeRsinm = "RSINM";
        public static String codeDnm = "DNM";
        public static String codeBvinm = "BVINM";
        public static String codeBhinm = "BHINM";
        public static String codeDpvinm = "DPVINM";
        public static String codeDphinm = "DPHINM";

        public MessageCodes() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Int codes whose field names embed the value, with N marking the negative one: codeN200 is
     * -200 and code961 is 961. The values run in steps of 100 from 0 to 600, then cluster in the
     * 900s.
     */
    public static class ErrorCodes {
        public static final int codeN200 = -200;
        public static final int code0 = 0;
        public static final int code100 = 100;
        public static final int code200 = 200;
        public static final int code300 = 300;
        public static final int code400 = 400;
        public static final int code500 = 500;
        public static final int code600 = 600;
        public static final int code901 = 901;
        public static final int code902 = 902;
        public static final int code903 = 903;
        public static final int code921 = 921;
        public static final int code922 = 922;
        public static final int code923 = 923;
        public static final int code941 = 941;
        public static final int code942 = 942;
        public static final int code943 = 943;
        public static final int code944 = 944;
        public static final int code945 = 945;
        public static final int code961 = 961;

        public ErrorCodes() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Zero plus two positive codes; statusNone is the 0.
     */
    public static class StatusFlags {
        public static final int statusNone = 0;
        public static final int statusOne = 1;
        public static final int statusTwo = 2;

        public StatusFlags() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Unrelated sets share values in this one class. stateOne, modeOne, kindOne, typeOne,
     * levelOneB, phaseOne, sizeOne and scopeOne all equal 1, so a value has to be read together
     * with the field it came from.
     */
    public static class StateCodes {
        public static final int stateOne = 1;
        public static final int stateTwo = 2;
        public static final int stateThree = 3;
        public static final int stateFour = 4;

        /**
         * The mode values run from 0 to 5, while the state values above start at 1.
         */
        public static final int modeZero = 0;
        public static final int modeOne = 1;
        public static final int modeTwo = 2;
        public static final int modeThree = 3;
        public static final int modeFour = 4;
        public static final int modeFive = 5;

        public static final int kindZero = 0;
        public static final int kindOne = 1;

        public static final int typeZero = 0;
        public static final int typeOne = 1;
        public static final int typeTwo = 2;

        public static final int levelZero = 0;
        public static final int levelOneB = 1;

        public static final int phaseOne = 1;
        public static final int phaseTwo = 2;

        public static final int sizeZero = 0;
        public static final int sizeOne = 1;

        public static final int scopeZero = 0;
        public static final int scopeOne = 1;

        /**
         * ten and eleven hold 10 and 11, matching their names.
         */
        public static final int ten = 10;
        public static final int eleven = 11;

        public StateCodes() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
