package com.valritor.sweets4;

/**
 * Red-black map from String keys to Items, ordered by compareKeys; color -1 is red, 1 is black.
 */
abstract class StringMap
{
    static final class Entry
    {
        Entry left;
        Entry right;
        Entry parent;
        String key;
        Item value;
        int color;

        Entry init(String key, Item value, int color, Entry parent)
        {
            this.key = key;
            this.value = value;
            this.color = color;
            this.parent = parent;
            return this;
        }

        int count()
        {
            return 1 + (left != null ? left.count() : 0) + (right != null ? right.count() : 0);
        }
    }

    Entry root;

    public final StringMap reset()
    {
        return this;
    }

    public abstract int compareKeys(String a, String b);

    public final int size()
    {
        return root != null ? root.count() : 0;
    }

    public final int clear()
    {
        this.root = null;
        return 0;
    }

    public final Entry findNode(String key)
    {
        Entry node;

        node = this.root;
        while (node != null)
        {
            int cmp;

            cmp = this.compareKeys(key, node.key);
            if (cmp > 0)
            {
                node = node.right;
            }
            else
            {
                if (cmp >= 0)
                {
                    break;
                }
                node = node.left;
            }
        }
        return node;
    }

    public final Item get(String key)
    {
        Entry node;
        node = this.findNode(key);
        if (node != null)
        {
            return node.value;
        }
        return null;
    }

    /**
     * Inserts or overwrites; returns true only when a new key was added.
     */
    public final boolean put(String key, Item value)
    {
        Entry node;
        Entry parent;
        int direction;
        int cmp;
        Entry inserted;

        parent = null;
        node = this.root;
        direction = 0;
        while (node != null)
        {
            cmp = this.compareKeys(key, node.key);
            if (cmp > 0)
            {
                parent = node;
                node = node.right;
                direction = 1;
            }
            else if (cmp < 0)
            {
                parent = node;
                node = node.left;
                direction = -1;
            }
            else
            {
                node.value = value;
                return false;
            }
        }
        inserted = new Entry().init(key, value, -1, parent);
        if (parent != null)
        {
            if (direction > 0)
            {
                parent.right = inserted;
            }
            else
            {
                parent.left = inserted;
            }
            this.fixAfterInsert(inserted);
        }
        else
        {
            this.root = inserted;
        }
        return true;
    }

    public final int fixAfterInsert(Entry node)
    {
        Entry parent;
        Entry grandparent;
        Entry sibling;
        Entry temp;
        // Walks up while a red node has a red parent, recolouring or rotating.
        while (true)
        {
            parent = node.parent;
            if (parent == null || parent.color != -1)
            {
                break;
            }
            grandparent = parent.parent;
            if (grandparent == null)
            {
                break;
            }
            if (parent == grandparent.left)
            {
                sibling = grandparent.right;
                if (sibling != null && sibling.color == -1)
                {
                    // Red uncle: the parent and uncle turn black and the check moves up to the
                    // grandparent.
                    parent.color = 1;
                    sibling.color = 1;
                    node = sibling.parent;
                }
                else
                {
                    // An inner child is first rotated to the outside so a single rotation at the
                    // grandparent fixes it.
                    if (node == parent.right)
                    {
                        this.rotateLeft(parent);
                        node = parent;
                    }
                    temp = node.parent;
                    temp.color = 1;
                    temp = temp.parent;
                    temp.color = -1;
                    this.rotateRight(temp);
                    continue;
                }
            }
            else
            {
                sibling = grandparent.left;
                if (sibling != null && sibling.color == -1)
                {
                    parent.color = 1;
                    sibling.color = 1;
                    node = sibling.parent;
                }
                else
                {
                    if (node == parent.left)
                    {
                        this.rotateRight(parent);
                        node = parent;
                    }
                    temp = node.parent;
                    temp.color = 1;
                    temp = temp.parent;
                    temp.color = -1;
                    this.rotateLeft(temp);
                    continue;
                }
            }
            node.color = -1;
        }
        // The root is always black.
        this.root.color = 1;
        return 0;
    }

    /**
     * Lifts the right child into the node's place, keeping parent links on both sides in step; the
     * node must have a right child.
     */
    public final int rotateLeft(Entry node)
    {
        Entry child;
        Entry childLeft;
        Entry parent;
        child = node.right;
        childLeft = child.left;
        node.right = childLeft;
        if (childLeft != null)
        {
            childLeft.parent = node;
        }
        child.parent = node.parent;
        parent = node.parent;
        if (parent != null)
        {
            if (node == parent.left)
            {
                parent.left = child;
            }
            else
            {
                parent.right = child;
            }
        }
        else
        {
            this.root = child;
        }
        child.left = node;
        node.parent = child;
        return 0;
    }

    /**
     * Mirror of rotateLeft; the node must have a left child.
     */
    public final int rotateRight(Entry node)
    {
        Entry child;
        Entry childRight;
        Entry parent;
        child = node.left;
        childRight = child.right;
        node.left = childRight;
        if (childRight != null)
        {
            childRight.parent = node;
        }
        child.parent = node.parent;
        parent = node.parent;
        if (parent != null)
        {
            if (node == parent.right)
            {
                parent.right = child;
            }
            else
            {
                parent.left = child;
            }
        }
        else
        {
            this.root = child;
        }
        child.right = node;
        node.parent = child;
        return 0;
    }
}
