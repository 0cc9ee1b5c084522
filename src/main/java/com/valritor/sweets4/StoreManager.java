/*
 * Keeps product registration, restore and purchase in a state machine over BillingManager. restore
 * and purchase set a state, register with AsyncEvents and start the billing call. run is then
 * polled until billing stops reporting isPurchasing; it unregisters and dispatches on state to
 * rebuild the product lists or notify the waiting callback. Each callback field is cleared before
 * it is called.
 */
package com.valritor.sweets4;

/**
 * Wraps BillingManager in a state machine and polls async results through run().
 */
class StoreManager implements AsyncEventSource
{
	/**
	 * Set by the most recent init() call.
	 */
	static StoreManager instance;
	
	BillingManager billing = null;
	// negative: unavailable, 0: closed, 1: idle, 2: opening, 3: purchasing, 4: consuming
	int state = 0;
	WordList productList = new WordList().self();
	Base[] catalog = new Base[0];
	ItemCallback restoreListener = null;
	StringComparator productsByKey = new StringComparator().init();
	Item3[] owned = new Item3[0];
	Item3[] typeOneItems = new Item3[0];
	Item3[] typeTwoItems = new Item3[0];
	Item3 pending = null;
	EventListener2 purchaseCallback = null;
	ItemCallback consumeListener = null;

	public final StoreManager init()
	{
		instance = this;
		
		billing = new BillingManager();
		return this;
	}
	
	public final void registerProducts(String[] ids, int type)
	{
		if (state < 0)
			Util.error("Store unavailable");
		if (state != 0)
			Util.error("Store already open");
		if (type != 1 && type != 2)
			Util.error("Invalid product type");
		// Each id becomes a new Item3; duplicate ids are not filtered.
		for (int i = 0; i < Util.length(ids); ++i)
		{
			String s = ids[i];
			Item3 item = new Item3().self();
			item.id = s;
			item.type = type;
			productList.add(item);
		}
	}
	
	public final void purchase(Item3 item, EventListener2 callback)
	{
		if (state < 0)
			Util.error("Store unavailable");
		if (state == 0)
			Util.error("Store not open");
		if (state != 1)
			Util.error("Store currently busy");
		pending = item;
		purchaseCallback = callback;
		// State is set before billing.purchase, so run() handles the result as a purchase.
		state = 3;
		AsyncEvents.register(this);
		billing.purchase(item);
	}
	
	public final Item3 getProduct(String key)
	{
		return productsByKey.get(key);
	}
	
	public final Item3[] getProducts(int type)
	{
		if (type != 1 && type != 2)
			Util.error("Invalid product type");
		if (type == 1)
		{
			return typeOneItems;
		}
		else
		{
			return typeTwoItems;
		}
	}
	
	public final boolean isReady()
	{
		return state > 1;
	}
	
	public final boolean isBusy()
	{
		return state > 0 && state != 2;
	}
	
	public final void restore(ItemCallback lst)
	{
		if (state < 0)
			Util.error("Store unavailable");
		if (state != 0)
			Util.error("Store already open");
		// Snapshot of every registered product, handed to billing.
		catalog = new Base[productList.size()];
		for (int i = 0; i < productList.size(); ++i)
		{
			Base item = productList.get(i);
			catalog[i] = item;
		}
		restoreListener = lst;
		state = 2;
		AsyncEvents.register(this);
		billing.setProducts(catalog);
	}
	
	public final void run()
	{
		if (billing.isPurchasing())
			return;
		// Unregistered once the result is ready; each operation registers again.
		AsyncEvents.unregister(this);
		// A billing state of 0 means success; anything else is passed on as the error code.
		int errorCode = billing.getState();
		if (state == 2)
		{
			WordList tmpOwned = new WordList().self();
			WordList tmpTypeOne = new WordList().self();
			WordList tmpTypeTwo = new WordList().self();
			WordList tmpChanged = new WordList().self();
			if (errorCode == 0)
			{
				ArrayCursor cursor = productList.cursor();
				while (cursor.hasNext())
				{
					Item3 item = cursor.next();
					if (item.valid)
					{
						tmpOwned.add(item);
						// getProduct finds items only after a successful restore has mapped them.
						productsByKey.put(item.id, item);
						if (item.type == 1)
							tmpTypeOne.add(item);
						if (item.type == 2)
							tmpTypeTwo.add(item);
						if (item.restored)
							tmpChanged.add(item);

						// restored is cleared after reporting, so a later restore reports only
						// newly restored items.
						item.restored = false;
					}
				}
				
				state = 1;
			}
			else
			{
				ArrayCursor cursor = productList.cursor();
				while (cursor.hasNext())
				{
					Item3 item = cursor.next();
					if (item.valid && item.restored)
						tmpChanged.add(item);
				}
				
				// On failure, state returns to closed so restore can be retried, and the owned and
				// type arrays become empty because the temporary lists stay unfilled.
				state = 0;
			}
			owned = tmpOwned.toArray();
			typeOneItems = tmpTypeOne.toArray();
			typeTwoItems = tmpTypeTwo.toArray();
			
			
			ItemCallback lst = restoreListener;
			// The field is cleared before the call, so a callback that starts a new restore keeps
			// its own new listener.
			restoreListener = null;
			lst.onItems(errorCode, tmpChanged.toArray());
		}
		else if (state == 3)
		{
			// Only type 2 items are flagged purchased; type 1 items are just reported.
			if (errorCode == 0 && pending.type == 2)
				pending.purchased = true;
			
			// Idle is restored before the callback, so the callback can call purchase again, which
			// requires state 1.
			state = 1;
			EventListener2 callback = purchaseCallback;
			purchaseCallback = null;
			callback.onEvent(errorCode, pending);
		}
		else if (state == 4)
		{
			WordList tmpOwned = new WordList().self();
			if (errorCode == 0)
			{
				// On success, the consume result lists type 2 items flagged purchased; on error it
				// is empty.
				for (Item3 item : typeTwoItems)
				{
					if (item.purchased)
						tmpOwned.add(item);
				}
			}
			
			state = 1;
			
			ItemCallback lst = consumeListener;
			consumeListener = null;
			lst.onItems(errorCode, tmpOwned.toArray());
		}
		else
		{
			Util.error("INTERNAL ERROR");
		}
	}
}
