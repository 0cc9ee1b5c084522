package com.valritor.sweets4;

/**
 * The game's store: manager and instance are the one object GameLauncher creates. It opens a
 * StoreManager for the coin packs, grants a paid purchase through the TileListener and reports each
 * result to the current screen when it is a GridListener: 0 paid, 1 ignored (a purchase is already
 * running), 3 not paid (cancelled; the store reports a pending purchase alike), 4 failed or the
 * store not open.
 */
class Billing implements EventListener2, ItemCallback
{
	static Billing manager;
	static Billing instance;

	StoreManager store = null;
	TileListener grant = null;

	public final Billing init(TileListener listener)
	{
		instance = this;
		grant = listener;
		store = new StoreManager().init();
		return this;
	}

	public final void requestProducts(String[] ids, int type)
	{
		store.registerProducts(ids, type);
	}

	/**
	 * Opens the store; owned purchases left unconsumed come back through onEvent.
	 */
	public final void connect()
	{
		store.restore(this);
	}

	/**
	 * Null until the store is open.
	 */
	public final Item3 findItem(String productId)
	{
		return store.getProduct(productId);
	}

	public final void purchase(String productId)
	{
		Item3 item = store.getProduct(productId);
		// A purchase goes through only in state 1 with a known item. States above 2 report 1, and
		// any other case reports 4, including a missing item in state 1.
		if (store.state == 1 && item != null)
		{
			store.purchase(item, this);
			return;
		}
		report(store.state > 2 ? 1 : 4, item, productId);
	}

	/**
	 * The store's purchase result (0 paid, 1 cancelled or pending, -1 failed), and code 0 for an
	 * owned purchase found unconsumed.
	 */
	@Override
	public final void onEvent(int code, Item3 item)
	{
		if (code == 0)
		{
			// The purchase is granted before the screen is told, so the screen's handler runs
			// after the grant.
			grant.onTile(item, GameState.indexOfWord(item.getProductId()));
			report(0, item, item.getProductId());
		}
		else
		{
			// Store code 1 becomes 3; any other nonzero code becomes 4.
			report(code == 1 ? 3 : 4, item, item.getProductId());
		}
	}

	@Override
	public final void onItems(int code, Item3[] items)
	{
		// Results are dropped when the current screen is not a GridListener.
		if (Globals.currentScreen instanceof GridListener)
			((GridListener) Globals.currentScreen).onBatch(code, items);
	}

	final void report(int code, Item3 item, String productId)
	{
		if (Globals.currentScreen instanceof GridListener)
			((GridListener) Globals.currentScreen).onCell(code, item, GameState.getWordValue(productId), productId);
	}
}
