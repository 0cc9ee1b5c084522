/*
 * Keeps String-to-String pairs in a red-black tree of TreeNode objects ordered by the subclass's
 * compare. put walks down as in a binary search tree, replaces the value of an equal key or hangs
 * a new red node under the last node visited, then fixInsert recolours and rotates back up.
 * Rotations can replace root. findNode, get and containsKey use the same walk without changing
 * anything, and sortedKeys copies the keys into a TextStack.
 */
package com.valritor.sweets4;

/**
 * Red-black tree from String keys to String values, with ordering supplied by subclasses; it
 * supports insert and lookup only.
 */
abstract class StringToStringMap {
    TreeNode root = null;

    public final StringToStringMap self() {
        return this;
    }

    public abstract int compare(String first, String second);

    public final boolean containsKey(String key) {
        return this.findNode(key) != null;
    }

    public final TreeNode findNode(String key) {
        TreeNode next;
        // Goes right for a larger key and left for a smaller one, and stops at an equal key; null
        // once it falls off a leaf.
        for(TreeNode node = this.root; node != null; node = next != null?next:null) {
            int cmp = this.compare(key, node.key);
            if(cmp > 0) {
                next = node.right;
            } else {
                if(cmp >= 0) {
                    return node;
                }

                next = node.left;
            }
        }

        return null;
    }

    public final StringToStringMap keys() {
        return this;
    }

    /**
     * A stack of the keys, smallest first. TreeNode.next() walks from larger to smaller keys, so
     * the walk starts at the largest and puts each key in front.
     */
    public final TextStack sortedKeys() {
        TreeNode node = this.root;
        // Starts from the rightmost node, which holds the largest key.
        while (node != null && node.right != null) {
            node = node.right;
        }
        TextNode head = null;
        for (; node != null; node = node.next()) {
            TextNode link = new TextNode().init(node.key, null, 0, null);
            // Walking c, b, a builds c, then b before c, then a before b, ending as a, b, c.
            link.next = head;
            head = link;
        }
        return new TextStack().setHead(head);
    }

    public final String get(String key) {
        TreeNode node = this.findNode(key);
        return node != null?node.value:null;
    }

    // Restores the red-black properties after an insert; color -1 is red, 1 is black.
    public final int fixInsert(TreeNode node) {
        // Loops while the parent is red and a grandparent exists; a black parent ends it.
        while(node.parent != null && node.parent.color == -1 && node.parent.parent != null) {
            if(node.parent == node.parent.parent.left) {
                // Red uncle: parent and uncle turn black, the grandparent (reached as the uncle's
                // parent) turns red, and the check repeats from the grandparent.
                if(node.parent.parent.right != null && node.parent.parent.right.color == -1) {
                    node.parent.color = 1;
                    node.parent.parent.right.color = 1;
                    node = node.parent.parent.right.parent;
                    node.color = -1;
                } else {
                    // Black or missing uncle with node as an inner child: rotating at the parent
                    // makes it an outer child, then the parent turns black, the grandparent red,
                    // and a right rotation lifts the parent.
                    if(node == node.parent.right) {
                        node = node.parent;
                        this.rotateLeft(node);
                    }

                    node.parent.color = 1;
                    node.parent.parent.color = -1;
                    this.rotateRight(node.parent.parent);
                }
            } else if(node.parent.parent.left != null && node.parent.parent.left.color == -1) {
                node.parent.color = 1;
                node.parent.parent.left.color = 1;
                node = node.parent.parent.left.parent;
                node.color = -1;
            } else {
                if(node == node.parent.left) {
                    node = node.parent;
                    this.rotateRight(node);
                }

                node.parent.color = 1;
                node.parent.parent.color = -1;
                this.rotateLeft(node.parent.parent);
            }
        }

        // Keeps the root black, which the red-uncle case may have turned red.
        this.root.color = 1;
        return 0;
    }

    /**
     * Lifts node's right child into node's place: that child's left subtree becomes node's right,
     * node becomes the child's left, and root changes when node had no parent. node.right must not
     * be null.
     */
    public final int rotateLeft(TreeNode node) {
        TreeNode pivot = node.right;
        node.right = pivot.left;
        if(pivot.left != null) {
            pivot.left.parent = node;
        }

        pivot.parent = node.parent;
        if(node.parent != null) {
            if(node == node.parent.left) {
                node.parent.left = pivot;
            } else {
                node.parent.right = pivot;
            }
        } else {
            this.root = pivot;
        }

        pivot.left = node;
        node.parent = pivot;
        return 0;
    }

    /**
     * Mirror of rotateLeft: node's left child takes node's place, so node.left must not be null.
     */
    public final int rotateRight(TreeNode node) {
        TreeNode pivot = node.left;
        node.left = pivot.right;
        if(pivot.right != null) {
            pivot.right.parent = node;
        }

        pivot.parent = node.parent;
        if(node.parent != null) {
            if(node == node.parent.right) {
                node.parent.right = pivot;
            } else {
                node.parent.left = pivot;
            }
        } else {
            this.root = pivot;
        }

        pivot.right = node;
        node.parent = pivot;
        return 0;
    }

    public final boolean put(String key, String value) {
        TreeNode parent = null;
        int cmp = 0;
        TreeNode node = null;

        // cmp from the last comparison tells which side of parent the new node goes on.
        for(node = this.root; node != null; node = cmp > 0?node.right:node.left) {
            cmp = this.compare(key, node.key);
            parent = node;
            if(cmp > 0) {
                continue;
            }

            if(cmp >= 0) {
                // Equal key: the value is replaced in place, the tree shape is unchanged, and
                // false is returned.
                node.value = value;
                return false;
            }
        }

        // New nodes start red (-1) so black heights stay equal; only two reds in a row then need
        // fixing.
        TreeNode created = new TreeNode().init(key, value, -1, parent);
        if(parent != null) {
            if(cmp > 0) {
                parent.right = created;
            } else {
                parent.left = created;
            }

            this.fixInsert(created);
        } else {
            // An empty tree takes the new node as root without rebalancing.
            this.root = created;
        }

        return true;
    }
}
