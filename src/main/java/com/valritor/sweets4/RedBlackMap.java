/*
 * Keeps a map from String keys to JsonValue in a red-black tree whose ordering comes from the
 * subclass's compareKeys, used by every lookup, insert and delete. put and putIfAbsent walk down
 * to an empty slot, attach a new red node and rebalance with fixAfterInsert. remove finds the node
 * and unlinks it through deleteNode, which calls fixAfterDelete when a black node was taken out.
 * Both repair routines restructure the tree only through rotateLeft and rotateRight, which also
 * move root when the rotation happens at the top. keyIterator walks nodes from minNode, and keys
 * and entryIterator return views built over this map.
 */
package com.valritor.sweets4;

abstract class RedBlackMap
{
    // node colors: -1 is red, 1 is black
    RedBlackNode root;

    public final RedBlackMap self()
    {
        return this;
    }

    /**
     * Inserts only when the key is absent. On a match it returns false and leaves the stored value
     * as it is; the walk records the last parent and the side to attach on.
     */
    public final boolean putIfAbsent(String key, JsonValue value)
    {
        RedBlackNode node;
        RedBlackNode parent;
        int direction;
        int cmp;
        RedBlackNode inserted;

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
                return false;
            }
        }
        // New nodes start red (-1) and linked to their parent.
        inserted = new RedBlackNode().init(key, value, -1, parent);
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
            // Rebalancing runs only when the new node hangs below a parent.
            this.fixAfterInsert(inserted);
        }
        else
        {
            this.root = inserted;
        }
        return true;
    }

    public final int size()
    {
        return this.countNodes();
    }

    public final boolean contains(String key)
    {
        return this.containsKey(key);
    }

    public final RedBlackNode firstNode()
    {
        return this.minNode();
    }

    public final RedBlackKeyView keys()
    {
        return new RedBlackKeyView().setMap(this);
    }

    /**
     * Drops the whole tree by clearing root; always returns 0.
     */
    public final int clear()
    {
        this.root = null;
        return 0;
    }

    /**
     * Sign gives the order: positive when a sorts after b, negative when before, and zero means
     * the same key to every method here.
     */
    public abstract int compareKeys(String a, String b);

    public final boolean containsKey(String key)
    {
        return this.findNode(key) != null;
    }

    public final int countNodes()
    {
        if (this.root != null)
        {
            return this.root.countSubtree(0);
        }
        return 0;
    }

    /**
     * node is the child that took the removed node's place and may be null, which is why parent is
     * passed separately; null counts as black. The loop runs while node carries an extra black and
     * is not the root. Example: removing a black leaf gives node null, with parent set to that
     * leaf's former parent.
     */
    public final int fixAfterDelete(RedBlackNode node, RedBlackNode parent)
    {
        RedBlackNode sibling;
        while (node != this.root && (node == null || node.color == 1))
        {
            if (node == parent.left)
            {
                sibling = parent.right;
                // Red sibling: swapping the colours of sibling and parent and then rotating gives
                // node a black sibling, so one of the cases below can finish.
                if (sibling.color == -1)
                {
                    sibling.color = 1;
                    parent.color = -1;
                    this.rotateLeft(parent);
                    sibling = parent.right;
                }
                // At least one of the sibling's children is red, so the deficit can be fixed by
                // rotation here.
                if ((sibling.left != null && sibling.left.color != 1) ||
                        (sibling.right != null && sibling.right.color != 1))
                {
                    // Near child red and far child black: one rotation at the sibling makes the
                    // red child the far one before the final rotation.
                    if (sibling.right == null || sibling.right.color == 1)
                    {
                        sibling.left.color = 1;
                        sibling.color = -1;
                        this.rotateRight(sibling);
                        sibling = parent.right;
                    }
                    // Sibling takes the parent's colour, parent and far child turn black, and
                    // rotating at the parent restores black height; setting node to root ends the
                    // loop.
                    sibling.color = parent.color;
                    parent.color = 1;
                    sibling.right.color = 1;
                    this.rotateLeft(parent);
                    node = this.root;
                }
                else
                {
                    // Both of the sibling's children are black: making the sibling red balances
                    // this level and pushes the deficit up to the parent.
                    sibling.color = -1;
                    node = parent;
                    parent = node.parent;
                }
            }
            else
            {
                // Mirror of the branch above, with node as the right child.
                sibling = parent.left;
                if (sibling.color == -1)
                {
                    sibling.color = 1;
                    parent.color = -1;
                    this.rotateRight(parent);
                    sibling = parent.left;
                }
                if ((sibling.right != null && sibling.right.color != 1) ||
                        (sibling.left != null && sibling.left.color != 1))
                {
                    if (sibling.left == null || sibling.left.color == 1)
                    {
                        sibling.right.color = 1;
                        sibling.color = -1;
                        this.rotateLeft(sibling);
                        sibling = parent.left;
                    }
                    sibling.color = parent.color;
                    parent.color = 1;
                    sibling.left.color = 1;
                    this.rotateRight(parent);
                    node = this.root;
                }
                else
                {
                    sibling.color = -1;
                    node = parent;
                    parent = node.parent;
                }
            }
        }
        // Ends by blackening the node the loop stopped at, which absorbs the extra black when that
        // node is red or the root.
        if (node != null)
        {
            node.color = 1;
        }
        return 0;
    }

    /**
     * Binary search using compareKeys; returns the matching node, or null when no key compares
     * equal.
     */
    public final RedBlackNode findNode(String key)
    {
        RedBlackNode node;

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

    /**
     * Walks left children only, so it returns the node with the smallest key.
     */
    public final RedBlackNode minNode()
    {
        RedBlackNode node;
        RedBlackNode left;

        node = this.root;
        if (node == null)
        {
            return null;
        }
        while (true)
        {
            left = node.left;
            if (left == null)
            {
                return node;
            }
            node = left;
        }
    }

    /**
     * A null result can mean either that the key is absent or that null was stored under it;
     * containsKey tells the two apart.
     */
    public final JsonValue get(String key)
    {
        RedBlackNode node;
        node = this.findNode(key);
        if (node != null)
        {
            return node.value;
        }
        return null;
    }

    /**
     * Restores red-black order after a red node has been attached. The loop climbs while both node
     * and its parent are red, and every branch either moves node up to its grandparent or rotates.
     * Always returns 0.
     */
    public final int fixAfterInsert(RedBlackNode node)
    {
        RedBlackNode parent;
        RedBlackNode grandparent;
        RedBlackNode sibling;
        RedBlackNode temp;
        while (true)
        {
            parent = node.parent;
            // Stops once the parent is black or node is the root.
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
                    parent.color = 1;
                    sibling.color = 1;
                    node = sibling.parent;
                }
                else
                {
                    // Node is an inner grandchild: rotating at the parent turns it into an outer
                    // one, and node moves down to the old parent.
                    if (node == parent.right)
                    {
                        this.rotateLeft(parent);
                        node = parent;
                    }
                    // Parent turns black and grandparent red, then rotating at the grandparent
                    // lifts the parent; on the next pass node's parent is black, so the loop ends.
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
        // The root is always left black.
        this.root.color = 1;
        return 0;
    }

    public final MapKeyStackView entryIterator()
    {
        return new MapKeyStackView().setSource(this);
    }

    /**
     * Starts at the smallest key.
     */
    public final NodeIterator keyIterator()
    {
        return new NodeIterator().withNode(this.minNode());
    }

    /**
     * Returns 1 when a node was removed and 0 when the key was absent.
     */
    public final int remove(String key)
    {
        RedBlackNode node;

        node = this.findNode(key);
        if (node == null)
        {
            return 0;
        }
        this.deleteNode(node);
        return 1;
    }

    /**
     * Unlinks a node that has at most one child. A node with two children instead takes the key
     * and value of its predecessor, and that predecessor node is unlinked.
     */
    public final int deleteNode(RedBlackNode node)
    {
        RedBlackNode child;
        RedBlackNode predecessorLeft;
        RedBlackNode parent;

        child = node.left;
        if (child == null)
        {
            child = node.right;
        }
        else if (node.right != null)
        {
            // take the key and value of the in-order predecessor and unlink that node instead
            while (child.right != null)
            {
                child = child.right;
            }
            predecessorLeft = child.left;
            node.key = child.key;
            node.value = child.value;
            // The predecessor is the rightmost node of the left subtree, so it has no right child,
            // and its left child, possibly null, replaces it.
            node = child;
            child = predecessorLeft;
        }
        parent = node.parent;
        if (child != null)
        {
            child.parent = parent;
        }
        // When the unlinked node was the root, its child becomes the root and no rebalancing runs.
        if (parent == null)
        {
            this.root = child;
            return 0;
        }
        if (node == parent.left)
        {
            parent.left = child;
        }
        else
        {
            parent.right = child;
        }
        // Only removing a black node changes the black count on its path, so only that case needs
        // repair.
        if (node.color == 1)
        {
            this.fixAfterDelete(child, parent);
        }
        return 0;
    }

    /**
     * The node's right child, which must not be null, takes the node's place. The node becomes
     * that child's left child, and the child's old left subtree becomes the node's right subtree,
     * with parent links and root updated to match.
     */
    public final int rotateLeft(RedBlackNode node)
    {
        RedBlackNode child;
        RedBlackNode childLeft;
        RedBlackNode parent;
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
     * Mirror of rotateLeft: the left child, which must not be null, moves up and the node becomes
     * its right child.
     */
    public final int rotateRight(RedBlackNode node)
    {
        RedBlackNode child;
        RedBlackNode childRight;
        RedBlackNode parent;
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

    /**
     * On an existing key it replaces the value and returns false; a new key gets a new node and
     * the call returns true.
     */
    public final boolean put(String key, JsonValue value)
    {
        RedBlackNode node;
        RedBlackNode parent;
        int direction;
        int cmp;
        RedBlackNode inserted;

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
        inserted = new RedBlackNode().init(key, value, -1, parent);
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
}
