/*
 * Red-black tree mapping String keys to boolean values, ordered by the subclass's compare. Keys
 * that compare greater go to the left, so first() walks right to reach the smallest key. put links
 * in a red node and calls fixAfterInsert, which restructures through rotateLeft and rotateRight.
 * contains returns false both for a missing key and for a key stored as false.
 */
package com.valritor.sweets4;

abstract class KeyMap{
   /**
    * null for an empty map; find, put and first all start here.
    */
   KeyNode root = null;

   public final KeyMap self(){
      return this;
   }

   public final int clear(){
      root = null;
      return 0;
   }

   public abstract int compare(String first, String second);

   /**
    * Descends by compare, going left on a positive result and right on a negative one; returns the
    * node with an equal key, or null.
    */
   public final KeyNode find(String key){
      KeyNode node;
      int order;
      node = root;
      while (true){
         if (node == null) break;
         order = compare(key, node.key);
         if (order > 0){
            node = node.left;
            continue;
         }
         else if (order < 0){
            node = node.right;
            continue;
         }
         break;
      }
      return node;
   }

   /**
    * Follows right children to the end, which in this layout is the smallest key; returns null
    * when the map is empty.
    */
   public final KeyNode first(){
      KeyNode node;
      KeyNode child;
      node = root;
      if (node != null) while (true){
         child = node.right;
         if (child == null) break;
         node = child;
      }
      return node;
   }

   public final KeyNode firstNode(){
      return first();
   }

   public final KeyIterableView keys(){
      return iterator();
   }

   public final boolean get(String key){
      return contains(key);
   }

   public final boolean set(String key, boolean value){
      return put(key, value);
   }

   public final boolean contains(String key){
      KeyNode node;
      node = find(key);
      if (node != null) return node.value; else return false;
   }

   // Red-black rebalancing after an insert; color -1 is red, 1 is black.
   public final int fixAfterInsert(KeyNode node){
      KeyNode parent;
      KeyNode grandparent;
      KeyNode uncle;
      KeyNode top;
      KeyNode above;

      // Repeats while node has a red parent that itself has a parent.
      while (true){
         parent = node.parent;
         if (parent == null) break;
         if (parent.color != -1) break;
         grandparent = parent.parent;
         if (grandparent == null) break;
         if (parent == grandparent.right){
            uncle = grandparent.left;
            // Black or missing uncle: if node is the inner child, rotate the parent so node
            // becomes outer. Then recolor and rotate the grandparent; the new parent is black, so
            // the loop ends.
            if ((uncle == null) || (uncle.color != -1)){
               if (node == parent.left){
                  rotateLeft(parent);
                  node = parent;
               }
               top = node.parent;
               top.color = 1;
               above = top.parent;
               above.color = -1;
               rotateRight(above);
            }
            else {
               parent.color = 1;
               uncle.color = 1;
               node = uncle.parent;
               node.color = -1;
            }
         }
         else{
            uncle = grandparent.right;
            if ((uncle == null) || (uncle.color != -1)){
               if (node == parent.right){
                  rotateRight(parent);
                  node = parent;
               }
               top = node.parent;
               top.color = 1;
               above = top.parent;
               above.color = -1;
               rotateLeft(above);
            }
            else{
               parent.color = 1;
               uncle.color = 1;
               node = uncle.parent;
               node.color = -1;
            }
         }
      }
      // The root is forced black, which covers a grandparent turned red at the top.
      root.color = 1;
      return 0;
   }

   public final KeyIterableView iterator() {
      return (new KeyIterableView().setMap(this));
   }

   /**
    * Lifts node's left child into node's place and makes node its right child. The lifted child's
    * right subtree becomes node's left, and the parent links and root are updated.
    */
   public final int rotateLeft(KeyNode node){
      KeyNode pivot;
      KeyNode inner;
      KeyNode parent;

      pivot = node.left;
      inner = pivot.right;
      node.left = inner;
      if (inner != null) { inner.parent = node; }
      pivot.parent = node.parent;
      parent = node.parent;
      if (parent != null){
         if (node == parent.right){
            node.parent.right = pivot;
         }
         else{
            node.parent.left = pivot;
         }
      }
      else{
         root = pivot;
      }
      pivot.right = node;
      node.parent = pivot;
      return 0;
   }

   /**
    * Lifts node's right child into node's place and makes node its left child. The lifted child's
    * left subtree becomes node's right, and the parent links and root are updated.
    */
   public final int rotateRight(KeyNode node){
      KeyNode pivot;
      KeyNode inner;
      KeyNode parent;

      pivot = node.right;
      inner = pivot.left;
      node.right = inner;
      if (inner != null) { inner.parent = node; }
      pivot.parent = node.parent;
      parent = node.parent;
      if (parent != null){
         if (node == parent.left){
            node.parent.left = pivot;
         }
         else{
            node.parent.right = pivot;
         }
      }
      else{
         root = pivot;
      }
      pivot.left = node;
      node.parent = pivot;
      return 0;
   }

   /**
    * Returns true when a node is added and false when an existing key's value is overwritten.
    * Example with compare = first.compareTo(second): insert "b", then "a". compare("a", "b") is
    * negative, so "a" becomes the right child of "b".
    */
   public final boolean put(String key, boolean value){
      KeyNode parent;
      KeyNode node;
      int order;
      KeyNode child;
      KeyNode created;

      parent = null;
      node = root;
      order = 0;
      while (true){
         if (node == null) break;
         order = compare(key, node.key);
         if (order > 0){
            child = node.left;
         }
         else if (order < 0){
            child = node.right;
         }
         else{
            node.value = value;
            return false;
         }
         parent = node;
         node = child;
      }
      // New nodes start red (-1), already linked to their parent.
      created = new KeyNode().init(key, value, -1, parent);
      if (parent != null){
         if (order > 0){
            parent.left = created;
         }
         else{
            parent.right = created;
         }
         fixAfterInsert(created);
      }
      else{
         root = created;
      }
      return true;
   }
}
