package com.valritor.sweets4;

/**
 * Red-black map from String keys to Item3 records, ordered by compare. Its nodes are TextNodes:
 * text is the key, symbol the value, index the colour (-1 red, 1 black), previous and next the
 * left and right children.
 */
abstract class StringKeyMap
{
    TextNode root;

    public final StringKeyMap initMap()
    {
        return this;
    }

    public abstract int compare(String a, String b);

    public final TextNode findNode(String key)
    {
        TextNode node;

        node = this.root;
        while (node != null)
        {
            int cmp;

            cmp = this.compare(key, node.text);
            if (cmp > 0)
            {
                node = node.next;
            }
            else
            {
                if (cmp >= 0)
                {
                    break;
                }
                node = node.previous;
            }
        }
        return node;
    }

    public final Item3 get(String key)
    {
        TextNode node;
        node = this.findNode(key);
        if (node != null)
        {
            return node.symbol;
        }
        return null;
    }

    /**
     * Inserts or overwrites; returns true only when a new key was added.
     */
    public final boolean put(String key, Item3 value)
    {
        TextNode node;
        TextNode parent;
        int direction;
        int cmp;
        TextNode inserted;

        parent = null;
        node = this.root;
        direction = 0;
        while (node != null)
        {
            cmp = this.compare(key, node.text);
            if (cmp > 0)
            {
                parent = node;
                node = node.next;
                direction = 1;
            }
            else if (cmp < 0)
            {
                parent = node;
                node = node.previous;
                direction = -1;
            }
            else
            {
                node.symbol = value;
                return false;
            }
        }
        inserted = new TextNode().init(key, value, -1, parent);
        if (parent != null)
        {
            if (direction > 0)
            {
                parent.next = inserted;
            }
            else
            {
                parent.previous = inserted;
            }
            this.fixAfterInsert(inserted);
        }
        else
        {
            this.root = inserted;
        }
        return true;
    }

    public final int fixAfterInsert(TextNode node)
    {
        TextNode parent;
        TextNode grandparent;
        TextNode sibling;
        TextNode temp;
        // Walks up while a red node has a red parent, recolouring or rotating.
        while (true)
        {
            parent = node.parent;
            if (parent == null || parent.index != -1)
            {
                break;
            }
            grandparent = parent.parent;
            if (grandparent == null)
            {
                break;
            }
            if (parent == grandparent.previous)
            {
                sibling = grandparent.next;
                if (sibling != null && sibling.index == -1)
                {
                    // Red uncle: the parent and uncle turn black and the check moves up to the
                    // grandparent.
                    parent.index = 1;
                    sibling.index = 1;
                    node = sibling.parent;
                }
                else
                {
                    // An inner child is first rotated to the outside so a single rotation at the
                    // grandparent fixes it.
                    if (node == parent.next)
                    {
                        this.rotateLeft(parent);
                        node = parent;
                    }
                    temp = node.parent;
                    temp.index = 1;
                    temp = temp.parent;
                    temp.index = -1;
                    this.rotateRight(temp);
                    continue;
                }
            }
            else
            {
                sibling = grandparent.previous;
                if (sibling != null && sibling.index == -1)
                {
                    parent.index = 1;
                    sibling.index = 1;
                    node = sibling.parent;
                }
                else
                {
                    if (node == parent.previous)
                    {
                        this.rotateRight(parent);
                        node = parent;
                    }
                    temp = node.parent;
                    temp.index = 1;
                    temp = temp.parent;
                    temp.index = -1;
                    this.rotateLeft(temp);
                    continue;
                }
            }
            node.index = -1;
        }
        // The root is always black.
        this.root.index = 1;
        return 0;
    }

    /**
     * Lifts the right child into the node's place, keeping parent links on both sides in step; the
     * node must have a right child.
     */
    public final int rotateLeft(TextNode node)
    {
        TextNode child;
        TextNode childLeft;
        TextNode parent;
        child = node.next;
        childLeft = child.previous;
        node.next = childLeft;
        if (childLeft != null)
        {
            childLeft.parent = node;
        }
        child.parent = node.parent;
        parent = node.parent;
        if (parent != null)
        {
            if (node == parent.previous)
            {
                parent.previous = child;
            }
            else
            {
                parent.next = child;
            }
        }
        else
        {
            this.root = child;
        }
        child.previous = node;
        node.parent = child;
        return 0;
    }

    /**
     * Mirror of rotateLeft; the node must have a left child.
     */
    public final int rotateRight(TextNode node)
    {
        TextNode child;
        TextNode childRight;
        TextNode parent;
        child = node.previous;
        childRight = child.next;
        node.previous = childRight;
        if (childRight != null)
        {
            childRight.parent = node;
        }
        child.parent = node.parent;
        parent = node.parent;
        if (parent != null)
        {
            if (node == parent.next)
            {
                parent.next = child;
            }
            else
            {
                parent.previous = child;
            }
        }
        else
        {
            this.root = child;
        }
        child.next = node;
        node.parent = child;
        return 0;
    }
}
