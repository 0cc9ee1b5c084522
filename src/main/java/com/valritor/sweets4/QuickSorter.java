/*
 * Recursive in-place quicksort over array[low..high], ascending when direction is false and
 * descending when true. partition takes the middle element as pivot and makes one pass. An element
 * that is a Ranker decides its order through rank(pivot); any other element is ordered through the
 * comparator, which is therefore called only for non-Ranker elements.
 */
package com.valritor.sweets4;

abstract class QuickSorter 
{ 
  static MixedComparator defaultComparator;

  /**
   * high is inclusive, so a whole array is sorted with low 0 and high length-1. Ranges where high
   * <= low are left unchanged.
   */
  public static void sort(Object[] array, int low, int high, ObjectComparator comparator, boolean direction) { 
    if (high > low)
    { 
      // pick the pivot point
      int pivot_index = low + (high-low)/2; 
      pivot_index = partition(array, low, high, pivot_index,comparator,direction); 

      // sort recursively 
      sort(array, low, pivot_index-1, comparator,direction); 
      sort(array, pivot_index+1, high, comparator,direction); 
    } 
  } 

  public static int partition(Object[] array,int low, int high, int pivot_index,ObjectComparator comparator,boolean direction) {
	    Object pivot = array[pivot_index]; 
	    // move pivot at end
	    array[pivot_index] = array[high]; 
	    array[high] = pivot; 

	    int left_index = low; 

	    // one pass to sort the values 
	    for(int i = low; i < high; i++){
	      if(Util.cast(Ranker.class, array[i]) != null)
	      {
	      	if((direction == false && ((Ranker)Util.cast(Ranker.class, array[i])).rank(pivot) <= 0) || (direction == true && ((Ranker)Util.cast(Ranker.class, array[i])).rank(pivot) >= 0))
	        {
	          // exchange values and re-position pivot 
	          Object tmp =  array[i]; 
	          array[i] = array[left_index]; 
	          array[left_index] = tmp; 
	    
	          left_index++;
	        }
	      }else if((direction == false && comparator.compare(array[i], pivot) <= 0) ||
	        (direction == true && comparator.compare(array[i], pivot) >= 0)){
			  // exchange values and re-position pivot 
              Object tmp =  array[i]; 
              array[i] = array[left_index]; 
              array[left_index] = tmp; 
        
              left_index++;
		}
	    } 
	    // move final pivot into position
	    Object tmp =  array[left_index]; 
	    array[left_index] = array[high]; 
	    array[high] = tmp; 

	    return left_index; 
  }
}
