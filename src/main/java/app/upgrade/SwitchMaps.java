/*
 * Builds lookup arrays from enum ordinals to switch case numbers for PlanType, PurchaseState,
 * LicenseState and UpgradeAction, each sized to its enum. Slots that are not set stay 0, and a
 * NoSuchFieldError while setting one is ignored. The stored field holds the UpgradeAction array,
 * where ordinal 0 maps to 1 and ordinal 2 maps to 2.
 */
package app.upgrade;

import app.iap2.PurchaseState;
import app.licenses.LicenseState;
import app.plans.PlanType;

public abstract class SwitchMaps {
   public static final int[] $SwitchMap$app$plans$PlanType;

   static {
      int[] planValues = new int[PlanType.values().length];
      try {
         planValues[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         PlanType plan = PlanType.PLUS;
         planValues[0] = 2;
      } catch (NoSuchFieldError e) {
      }
      int[] purchaseValues = new int[PurchaseState.values().length];
      try {
         purchaseValues[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         PurchaseState state = PurchaseState.INITIAL;
         purchaseValues[2] = 2;
      } catch (NoSuchFieldError e) {
      }
      int[] licenseValues = new int[LicenseState.values().length];
      try {
         licenseValues[2] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         LicenseState license = LicenseState.NONE;
         licenseValues[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      // UpgradeAction needs at least three constants, because an out-of-range index throws an
      // exception the NoSuchFieldError catch does not cover.
      int[] actionValues = new int[UpgradeAction.values().length];
      try {
         actionValues[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         UpgradeAction action = UpgradeAction.StartTrial;
         actionValues[2] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$plans$PlanType = actionValues;
   }
}
