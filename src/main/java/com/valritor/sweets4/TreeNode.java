/*
 * A red-black tree node with key, value, colour and a parent link. next returns the node just
 * before this one in left-to-right order: the rightmost node of the left subtree if there is one,
 * otherwise the first ancestor reached from its right side. Repeated calls walk the tree right to
 * left and return null after the leftmost node.
 */
package com.valritor.sweets4;

/**
 * Node of StringToStringMap with parent links, so next() can walk the tree without a stack; color -1 is
 * red, 1 is black.
 */
class TreeNode{
   TreeNode right = null;
   TreeNode left = null;
   TreeNode parent = null;
   String key = "";
   String value = "";
   int color = 0;

   public final TreeNode init(String nodeKey, String nodeValue, int nodeColor, TreeNode nodeParent){
      key = nodeKey;
      value = nodeValue;
      color = nodeColor;
      parent = nodeParent;
      return this;
   }

   public final TreeNode next(){
      TreeNode ancestor;
      TreeNode node;
      TreeNode child;
      TreeNode current;

      // With a left subtree, the answer is its rightmost node.
      node = left;
      if (node != null){
         while (true){
            child = node.right;
            if (child == null) break;
            node = child;
         }
         return node;
      }
      // With no left subtree, the walk climbs while coming up from a left child; the first
      // ancestor reached from the right is the answer, or null at the root.
      current = this;
      ancestor = parent;
      while (true){
         if ((ancestor == null) || (current != ancestor.left)) break;
         current = ancestor;
         ancestor = ancestor.parent;
      }
      return ancestor;
   }
}
