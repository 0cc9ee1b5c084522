package com.valritor.sweets4;

/**
 * Walks a circular listener list starting after the head sentinel. It stays valid while nodes are
 * being removed.
 */
class LinkIterator
{
	ListenerList list = null;
	ListenerNode node = null;
	
	public final LinkIterator start(ListenerList list)
	{
		this.list = list;
		node = list.head.next;
		return this;
	}
	
	public final boolean hasNext()
	{
		// advance past nodes whose successor no longer links back to them
		while (node.next.prev != node)
		{
			// A removed node's successor no longer points back to it, so the walk continues past
			// it.
			node = node.next;
		}
		return node != list.head;
	}
	
	public final NetListener next()
	{
		NetListener data = node.listener;
		node = node.next;
		return data;
	}
}
