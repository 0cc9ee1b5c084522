package com.valritor.sweets4;

/**
 * Red-black map from String keys, in String.compareTo order, to JsonMaps. Its nodes are
 * ObjectMapNodes.
 */
class ObjectMap
{
    ObjectMapNode root;

    public final ObjectMap init()
    {
        return this;
    }

    public final int compareKeys(String a, String b)
    {
        return a.compareTo(b);
    }

    /**
     * Inserts or overwrites; returns true only when a new key was added.
     */
    public final boolean put(String key, JsonMap value)
    {
        ObjectMapNode node;
        ObjectMapNode parent;
        int direction;
        int cmp;
        ObjectMapNode inserted;

        parent = null;
        node = this.root;
        direction = 0;
        while (node != null)
        {
            cmp = this.compareKeys(key, node.key);
            if (cmp > 0)
            {
                parent = node;
                node = node.prevSibling;
                direction = 1;
            }
            else if (cmp < 0)
            {
                parent = node;
                node = node.lastChild;
                direction = -1;
            }
            else
            {
                node.map = value;
                return false;
            }
        }
        inserted = new ObjectMapNode().init(key, value, -1, parent);
        if (parent != null)
        {
            if (direction > 0)
            {
                parent.prevSibling = inserted;
            }
            else
            {
                parent.lastChild = inserted;
            }
            this.fixAfterInsert(inserted);
        }
        else
        {
            this.root = inserted;
        }
        return true;
    }

    public final int fixAfterInsert(ObjectMapNode node)
    {
        ObjectMapNode parent;
        ObjectMapNode grandparent;
        ObjectMapNode sibling;
        ObjectMapNode temp;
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
            if (parent == grandparent.lastChild)
            {
                sibling = grandparent.prevSibling;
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
                    if (node == parent.prevSibling)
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
                sibling = grandparent.lastChild;
                if (sibling != null && sibling.index == -1)
                {
                    parent.index = 1;
                    sibling.index = 1;
                    node = sibling.parent;
                }
                else
                {
                    if (node == parent.lastChild)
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
    public final int rotateLeft(ObjectMapNode node)
    {
        ObjectMapNode child;
        ObjectMapNode childLeft;
        ObjectMapNode parent;
        child = node.prevSibling;
        childLeft = child.lastChild;
        node.prevSibling = childLeft;
        if (childLeft != null)
        {
            childLeft.parent = node;
        }
        child.parent = node.parent;
        parent = node.parent;
        if (parent != null)
        {
            if (node == parent.lastChild)
            {
                parent.lastChild = child;
            }
            else
            {
                parent.prevSibling = child;
            }
        }
        else
        {
            this.root = child;
        }
        child.lastChild = node;
        node.parent = child;
        return 0;
    }

    /**
     * Mirror of rotateLeft; the node must have a left child.
     */
    public final int rotateRight(ObjectMapNode node)
    {
        ObjectMapNode child;
        ObjectMapNode childRight;
        ObjectMapNode parent;
        child = node.lastChild;
        childRight = child.prevSibling;
        node.lastChild = childRight;
        if (childRight != null)
        {
            childRight.parent = node;
        }
        child.parent = node.parent;
        parent = node.parent;
        if (parent != null)
        {
            if (node == parent.prevSibling)
            {
                parent.prevSibling = child;
            }
            else
            {
                parent.lastChild = child;
            }
        }
        else
        {
            this.root = child;
        }
        child.prevSibling = node;
        node.parent = child;
        return 0;
    }
    /**
     * The map stored under the key, or null.
     */
    public final JsonMap get(String key)
    {
        ObjectMapNode node = this.root;
        while (node != null)
        {
            int cmp = this.compareKeys(key, node.key);
            if (cmp == 0)
            {
                return node.map;
            }
            node = cmp > 0 ? node.prevSibling : node.lastChild;
        }
        return null;
    }

    /**
     * The keys in order.
     */
    public final ValueIterableView keys()
    {
        StringSorter keys = new StringSorter().init();
        this.addKeys(this.root, keys);
        return keys.keys();
    }

    private void addKeys(ObjectMapNode node, StringSorter keys)
    {
        if (node != null)
        {
            keys.put(node.key, node.map);
            this.addKeys(node.lastChild, keys);
            this.addKeys(node.prevSibling, keys);
        }
    }
}
