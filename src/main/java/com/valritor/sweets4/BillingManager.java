/*
 * Wraps the Google Play Billing client for one-time in-app products. setProducts stores the
 * catalogue and opens a connection; its setup queries product details into each Base, then queries
 * the owned purchases. Owned or new purchases go to processPurchases, which consumes or
 * acknowledges them asynchronously and keeps one PurchaseEntry per purchase; once the entry count
 * matches the list, it calls finishPurchases. finishPurchases marks products, notifies a listener
 * and settles purchaseState and purchasing according to StoreManager's state. If the client is not
 * ready, purchase parks the product and reconnects so the query chain can launch it again; callers
 * poll getState and isPurchasing.
 */
package com.valritor.sweets4;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BillingManager extends ActivityListener implements PurchasesUpdatedListener{
   /**
    * Set true when setProducts or purchase starts work, and cleared where a callback path settles
    * the outcome.
    */
   private boolean purchasing;
   /**
    * Catalogue searched by findProduct; setProducts must set it before any query or billing
    * callback runs, since findProduct reads its length.
    */
   private Base[] products;
   /**
    * Product asked for while the client was not ready; finishPurchases launches it again after the
    * reconnect query.
    */
   private Base pendingProduct;
   /**
    * Taken from StoreManager.restoreListener in setProducts; findListener uses it only if it also
    * implements EventListener2.
    */
   private ItemCallback primaryListener;
   /**
    * Taken from StoreManager.purchaseCallback in purchase; findListener checks it first.
    */
   private EventListener2 secondaryListener;
   /**
    * Checked last by findListener, and only if it implements EventListener2.
    */
   private ItemsCallback fallbackListener;
   final boolean enabled = false;
   /**
    * Read through getState: -1 while work is in progress or after an error, otherwise a value set
    * from a billing response code or by finishPurchases.
    */
   private int purchaseState = -1;
   /**
    * Entries for the latest purchase list; consume and acknowledge callbacks add to it later, so
    * its size reaching the list size signals that handling is complete.
    */
   private final ArrayList purchases = new ArrayList();
   private Activity activity;
   private BillingClient billingClient;

   /**
    * The billing library requires enablePendingPurchases before build. setListener routes purchase
    * updates to onPurchasesUpdated, and the engine registration hooks this object up as an
    * activity listener.
    */
   public BillingManager(){
      activity = AndroidEngine.get().getActivity();
      billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
      AndroidEngine.get().register(this);
   }

   /**
    * Opens a connection and chains three async steps: setup, product details, then owned
    * purchases. Apart from a disconnect, which is only logged, each error branch logs, resets
    * purchaseState to -1 and clears purchasing.
    */
   private void queryProductDetails(){
      billingClient.startConnection(new BillingClientStateListener(){
         @Override
         public void onBillingServiceDisconnected(){
            Util.print("WARNING: billing service disconnected");
         }

         @Override
         public void onBillingSetupFinished(BillingResult setupResult){
            List productList;
            int index;
            QueryProductDetailsParams.Product.Builder productBuilder;
            QueryProductDetailsParams.Builder paramsBuilder;

            // Response code 0 is BillingResponseCode.OK.
            if (setupResult.getResponseCode() == 0){
               productList = new ArrayList();
               index = (int) 0;
               // Builds one inapp product entry per catalogue item, in catalogue order.
               while (index < products.length){
                  productBuilder = QueryProductDetailsParams.Product.newBuilder();
                  productBuilder.setProductId(products[index].id);
                  productBuilder.setProductType("inapp");
                  productList.add(productBuilder.build());
                  index++;
               }
               paramsBuilder = QueryProductDetailsParams.newBuilder();
               paramsBuilder.setProductList(productList);
               billingClient.queryProductDetailsAsync(paramsBuilder.build(), new ProductDetailsResponseListener(){
                  @Override
                  public void onProductDetailsResponse(BillingResult detailsResult, List detailsList){
                     PurchasesResponseListener purchasesListener;
                     QueryPurchasesParams.Builder queryBuilder;

                     if (detailsResult.getResponseCode() != 0){
                        Util.print(("ERROR: " + detailsResult.getDebugMessage()));
                        purchaseState = -1;
                        purchasing = false;
                        return;
                     }
                     if (detailsList == null){
                        purchaseState = -1;
                        purchasing = false;
                        Util.print("ERROR: product details are null");
                        return;
                     }
                     Iterator detailsIterator = detailsList.iterator();
                     while (detailsIterator.hasNext()){
                        ProductDetails details = (ProductDetails) detailsIterator.next();
                        // Details whose id matches no catalogue entry are skipped.
                        Base product = findProduct(details.d());
                        if (product == null) continue;
                        // valid is set only for products the store returned details for; purchase
                        // later hands the stored details to the billing flow.
                        product.valid = true;
                        product.price = details.b();
                        product.title = details.a();
                        product.priceAmount = details.c().a();
                        product.details = details;
                     }
                     purchasesListener = new PurchasesResponseListener(){
                        @Override
                        public void onQueryPurchasesResponse(BillingResult purchasesResult, List purchaseList){
                           String message;

                           if (purchasesResult.getResponseCode() != 0){
                              message = ("ERROR: " + purchasesResult.getDebugMessage());
                           }
                           else{
                              // A non-null list continues with afterQuery true, which lets
                              // finishPurchases launch a parked purchase.
                              if (purchaseList != null) { processPurchases(purchaseList, true); return; }
                              message = "ERROR: failed to retrieve purchase history";
                           }
                           Util.print(message);
                           purchaseState = -1;
                           purchasing = false;
                        }
                     };
                     // Only one-time (inapp) purchases are queried.
                     queryBuilder = QueryPurchasesParams.newBuilder().setProductType("inapp");
                     billingClient.queryPurchasesAsync(queryBuilder.build(), purchasesListener);
                  }
               });
            }
            else{
               Util.print(("ERROR: " + setupResult.getDebugMessage()));
               purchaseState = -1;
               purchasing = false;
            }
         }
      });
   }

   /**
    * Turns each purchase into a PurchaseEntry. Purchases that need a consume or an acknowledge get
    * their entry only in the async callback, so finishPurchases runs from whichever step makes the
    * entry count equal purchaseList.size(). Example: take three purchases, one for an unknown id,
    * one with c() 1 and f() true, and one type 1 product with f() false. The loop adds two
    * entries, so the closing check 2 == 3 fails, and the consume callback adds the third entry and
    * calls finishPurchases.
    */
   private void processPurchases(final List purchaseList, final boolean afterQuery){
      int state;
      Iterator iterator;
      Base product;
      PurchaseEntry entry;

      state = readState();
      // A null list ends the operation only in states 2 and 3; in other states purchasing stays as
      // it was.
      if (purchaseList == null){
         if ((state == 2) || (state == 3)){
            purchaseState = -1;
            purchasing = false;
         }
         return;
      }
      // Cleared first so the size comparison counts only entries for this list.
      purchases.clear();
      iterator = purchaseList.iterator();
      while (iterator.hasNext()){
         final Purchase purchase = (Purchase) iterator.next();
         // Only element 0 of b() is matched against catalogue ids.
         product = findProduct((String) purchase.b().get(0));
         if (product == null){
            entry = new PurchaseEntry(purchase, PurchaseStatus.UNKNOWN_PRODUCT);
            purchases.add(entry);
         }
         else{
            if (purchase.c() == 1){
               if (!purchase.f()){
                  // Type 1 products are consumed and type 2 products are acknowledged; the entry
                  // is added in the response callback.
                  if (product.type == 1){
                     ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.d()).build();
                     billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult result, String token) {
                           if (result.getResponseCode() != 0) {
                              Util.print(("ERROR: " + result.getDebugMessage()));
                              purchases.add(new PurchaseEntry(purchase, PurchaseStatus.ACKNOWLEDGE_ERROR));
                           } else {
                              purchases.add(new PurchaseEntry(purchase, PurchaseStatus.OK));
                           }
                           // This check runs inside the async response, so the last callback to
                           // bring the entry count level with the list size triggers
                           // finishPurchases.
                           if (purchaseList.size() == purchases.size()) finishPurchases(afterQuery);
                        }
                     });
                  }
                  else if (product.type == 2){
                     AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult result) {
                           if (result.getResponseCode() != 0) {
                              Util.print(("ERROR: " + result.getDebugMessage()));
                              purchases.add(new PurchaseEntry(purchase, PurchaseStatus.ACKNOWLEDGE_ERROR));
                           } else {
                              purchases.add(new PurchaseEntry(purchase, PurchaseStatus.OK));
                           }
                           if (purchaseList.size() == purchases.size()) finishPurchases(afterQuery);
                        }
                     };
                     billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.d()).build(), acknowledgeListener);
                  }
               }
               else{
                  entry = new PurchaseEntry(purchase, PurchaseStatus.ALREADY_ACKNOWLEDGED);
                  purchases.add(entry);
               }
            }
            else{
               // A purchase whose c() is not 1 is recorded as OK with no consume or acknowledge;
               // finishPurchases tests c() again.
               entry = new PurchaseEntry(purchase, PurchaseStatus.OK);
               purchases.add(entry);
            }
         }
      }
      // Finishes here only when no consume or acknowledge response is outstanding.
      if (purchaseList.size() == purchases.size()) finishPurchases(afterQuery);
   }

   /**
    * Walks the entries and, by StoreManager state, marks products, raises events and settles the
    * flags. In state 3 the reference StoreManager.pending picks the result: 0 when its entry is OK
    * with c() 1, 1 when c() is 2, otherwise -1.
    */
   private void finishPurchases(boolean afterQuery){
      int state;
      EventListener2 listener;
      Item3 selected;
      boolean hasError;
      int result;
      StoreManager manager;
      Iterator iterator;
      PurchaseEntry entry;
      Base product;

      state = readState();
      listener = findListener();
      selected = null;
      if (state == 3){
         manager = StoreManager.instance;
         if (manager != null) selected = manager.pending;
      }
      hasError = false;
      result = -1;
      iterator = purchases.iterator();
      while (iterator.hasNext()){
         entry = (PurchaseEntry) iterator.next();
         product = findProduct((String) entry.purchase.b().get(0));
         switch (entry.status){
         // With c() 1, the selected product in state 3 only sets result. With a listener, the
         // product is reported through onEvent(0) and not marked. Type 1 products only get
         // restored, in state 2. Type 2 products fall through to be marked purchased.
         case OK:
            if (entry.purchase.c() == 1){
               if ((state == 3) && (product == selected)) { result = 0; continue; }
               if (product == null) continue;
               if (listener != null){
                  listener.onEvent(0, (Item3) product);
                  continue;
               }
               if (product.type == 1){
                  if (state == 2) { product.restored = true; }
                  continue;
               }
               if (product.type != 2) continue;
               break;
            }
            if ((entry.purchase.c() == 2) && (state == 3) && (product == selected)) result = 1;
            continue;
         case ALREADY_ACKNOWLEDGED:
            // An already acknowledged entry marks a type 2 product purchased only in state 2.
            if ((state != 2) || (entry.purchase.c() != 1) || (product == null) || (product.type != 2)) continue;
            break;
         case ACKNOWLEDGE_ERROR:
            // Any failed consume or acknowledge makes state 2 end with purchaseState -1.
            hasError = true;
            continue;
         default:
            continue;
         }
         // Reached only through the two break statements in the switch.
         product.purchased = true;
      }
      if (state == 2){
         purchaseState = !hasError ? 0 : -1;
         purchasing = false;
      }
      if (state == 3){
         // A purchase parked while the client was not ready is launched again after the query;
         // purchase clears pendingProduct first, so this happens once per park.
         if (afterQuery && (pendingProduct != null)) { purchase(pendingProduct); return; }
         purchaseState = result;
         purchasing = false;
      }
   }

   /**
    * Priority order: the purchase callback, then the restore listener, then the fallback, the
    * latter two only if they are EventListener2.
    */
   private EventListener2 findListener(){
      if (secondaryListener != null) return secondaryListener;
      if ((primaryListener instanceof EventListener2)) return (EventListener2) primaryListener;
      if ((fallbackListener instanceof EventListener2)) return (EventListener2) fallbackListener;
      return null;
   }

   /**
    * Returns 0 when StoreManager has no instance, so none of the state 2 or state 3 branches
    * apply.
    */
   private int readState(){
      StoreManager manager;

      if ((manager = StoreManager.instance) != null){
         return manager.state;
      }
      return 0;
   }

   /**
    * The billing client calls this after a billing flow. Response 1 (USER_CANCELED) sets
    * purchaseState 1, response 7 (ITEM_ALREADY_OWNED) sets 0, and other errors are only logged.
    */
   @Override
   public void onPurchasesUpdated(BillingResult billingResult, List purchaseList){
      int code;

      code = billingResult.getResponseCode();
      if (code != 0){
         if (code == 1){
            purchaseState = 1;
         }
         else if (code == 7){
            purchaseState = 0;
         }
         else{
            Util.print(("ERROR: " + billingResult.getDebugMessage()));
         }
      }
      else{
         // afterQuery is false here, so a fresh purchase never launches pendingProduct again.
         if (purchaseList != null) { processPurchases(purchaseList, false); return; }
         Util.print("ERROR: list of purchases is null");
      }
      // When the list is not processed, purchasing is cleared only in state 3.
      if (readState() == 3) { purchasing = false; }
   }

   /**
    * After endConnection the client is no longer ready, so a later purchase reconnects through
    * queryProductDetails.
    */
   @Override
   public void onDestroy(){
      if (billingClient != null) { billingClient.endConnection(); }
   }

   /**
    * Launches the billing flow for product. When the client is ready, product.details must already
    * hold details from an earlier query. A successful launch leaves purchasing true until
    * onPurchasesUpdated handles the result.
    */
   public void purchase(Base product){
      StoreManager manager;
      BillingFlowParams flowParams;
      String message;

      purchaseState = -1;
      purchasing = true;
      pendingProduct = null;
      if ((manager = StoreManager.instance) != null){
         secondaryListener = manager.purchaseCallback;
      }
      // Not connected: park the product and reconnect. The query chain ends in finishPurchases,
      // which launches the product again when StoreManager's state is 3.
      if (!billingClient.isReady()){
         pendingProduct = product;
         queryProductDetails();
         return;
      }
      List paramsList = new ArrayList();
      paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product.details).build());
      BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
      flowBuilder.setProductDetailsParamsList(paramsList);
      flowParams = flowBuilder.build();
      BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
      int code = billingResult.getResponseCode();
      // Codes: 1 is USER_CANCELED, 7 is ITEM_ALREADY_OWNED and 4 is ITEM_UNAVAILABLE; any non-zero
      // code clears purchasing here.
      if (code != 0){
         if (code == 1){
            purchaseState = 1;
         }
         else if (code == 7){
            purchaseState = 0;
         }
         else if (code == 4){
            message = "ERROR: product " + product.id + " is unavailable";
            Util.print(message);
         }
         else{
            message = ("ERROR: " + billingResult.getDebugMessage());
            Util.print(message);
         }
         purchasing = false;
      }
   }

   /**
    * Linear scan that returns the first catalogue entry whose id equals productId, or null if none
    * does. productId must not be null, since equals is called on it.
    */
   Base findProduct(String productId){
      int index;

      index = 0;
      while (index < products.length){
         if (productId.equals(products[index].id)){
            return products[index];
         }
         index++;
      }
      return null;
   }

   public int getState(){
      return purchaseState;
   }

   public boolean isPurchasing(){
      return purchasing;
   }

   /**
    * Replaces the catalogue and starts a full refresh: connection, details, then owned purchases.
    * Must run before purchase or any billing callback, because findProduct reads products.
    */
   public void setProducts(Base[] productList){
      StoreManager manager;

      products = productList;
      purchaseState = (int) -1;
      purchasing = true;
      manager = StoreManager.instance;
      if (manager != null) primaryListener = manager.restoreListener;
      queryProductDetails();
   }

   /**
    * Pairs a purchase with the outcome of handling it in processPurchases.
    */
   private class PurchaseEntry{
      Purchase purchase;
      PurchaseStatus status;

      PurchaseEntry(Purchase entryPurchase, PurchaseStatus entryStatus){
         purchase = entryPurchase;
         status = entryStatus;
      }
   }

   /**
    * finishPurchases ignores UNKNOWN_PRODUCT; ACKNOWLEDGE_ERROR covers failed consumes as well as
    * failed acknowledges.
    */
   static enum PurchaseStatus{
      OK, UNKNOWN_PRODUCT, ALREADY_ACKNOWLEDGED, ACKNOWLEDGE_ERROR;
   }

}
