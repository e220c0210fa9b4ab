/*
 * Shared constants for in-app billing: a process-wide request id, intent action strings, and enums
 * that turn integer codes into purchase states and billing results. getActionName maps a
 * BillingAction plus a Context to its action string. fromIndex and fromCode map any out-of-range
 * integer to a fixed fallback constant.
 */
package app.ui;

import android.content.Context;

public class BillingConstants
{
   /**
    * Starts at -1 and is a mutable static, so every caller in the process reads and writes the
    * same value.
    */
   public static long requestId = -1;

   public enum BillingAction
   {
      ACTION_MARKET_BILLING_SERVICE,
      ACTION_NOTIFY,
      ACTION_RESPONSE_CODE,
      ACTION_PURCHASE_STATE_CHANGED,
      ACTION_CONFIRM_NOTIFICATION,
      ACTION_GET_PURCHASE_INFORMATION,
      ACTION_RESTORE_TRANSACTIONS;

      /**
       * Three actions are built from the app's package name and the rest are fixed strings; a null
       * action throws NullPointerException at the switch before default is reached.
       */
      public static String getActionName(BillingAction action, Context context)
      {
         switch(action)
         {
         case ACTION_CONFIRM_NOTIFICATION:
            return buildActionName(context, "CONFIRM_NOTIFICATION");
         case ACTION_GET_PURCHASE_INFORMATION:
            return buildActionName(context, "GET_PURCHASE_INFORMATION");
         case ACTION_MARKET_BILLING_SERVICE:
            return "com.android.vending.billing.MarketBillingService.BIND";
         case ACTION_NOTIFY:
            return "com.android.vending.billing.IN_APP_NOTIFY";
         case ACTION_PURCHASE_STATE_CHANGED:
            return "com.android.vending.billing.PURCHASE_STATE_CHANGED";
         case ACTION_RESPONSE_CODE:
            return "com.android.vending.billing.RESPONSE_CODE";
         case ACTION_RESTORE_TRANSACTIONS:
            return buildActionName(context, "RESTORE_TRANSACTIONS");
         default:
            return "ACTION_ERROR";
         }
      }

      private static String buildActionName(Context context, String suffix)
      {
         // For example, package name a.b with suffix RESTORE_TRANSACTIONS gives
         // a.b.RESTORE_TRANSACTIONS.
         return context.getPackageName() + "." + suffix;
      }
   }

   public enum PurchaseState
   {
      PURCHASED,
      CANCELED,
      REFUNDED,
      PENDING,
      AVAILABLE;

      public static PurchaseState fromIndex(int orderState)
      {
         PurchaseState[] purchaseStateValues = values();
         // The integer is the enum ordinal, so declaration order matters: 0 gives PURCHASED, 4
         // gives AVAILABLE, and -1 or 5 fall back to CANCELED.
         return orderState >= 0 && orderState < purchaseStateValues.length ? purchaseStateValues[orderState]
               : CANCELED;
      }
   }

   public enum BillingResult
   {
      RESULT_OK,
      RESULT_USER_CANCELED,
      RESULT_SERVICE_UNAVAILABLE,
      RESULT_BILLING_UNAVAILABLE,
      RESULT_ITEM_UNAVAILABLE,
      RESULT_DEVELOPER_ERROR,
      RESULT_ERROR;

      public static BillingResult fromCode(int code)
      {
         BillingResult[] billingResultValues = values();
         // Same ordinal mapping: 0 gives RESULT_OK, 6 gives RESULT_ERROR, and anything outside 0
         // to 6 also gives RESULT_ERROR.
         return code >= 0 && code < billingResultValues.length ? billingResultValues[code] : RESULT_ERROR;
      }
   }

   public enum ItemType
   {
      MANAGED,
      UNMANAGED,
      UNKNOWN;
   }
}
