/*
 * Tracks which chips in a group are checked, by id, with an optional single-selection mode in
 * which checking one chip first unchecks the previous one. checkedIds is the record of what is
 * checked; check and uncheck update it and then sync each chip's checked state, and checkedIdsIn
 * reports the stored ids in a group's child order.
 */
package app.chips

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.callback.SelectionCallback
import app.common.CallbackHolder
import app.group.GroupBinding
import app.listeners.CheckedStateListener
import com.google.android.material.chip.ChipGroup
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class ChipSelection {
  
  @JvmField val checkedChips: Any
  @JvmField val checkedIds: Serializable?
  @JvmField var listener: Any? = null
  @JvmField var singleSelection = false
  @JvmField var enabled = false
  
  constructor() {
	checkedChips = HashMap<Int, CheckableChip>()
	checkedIds = HashSet<Int>()
  }
  
  /**
   * Returns false for an id that is already checked; otherwise it first unchecks the chip stored
   * under the current single checked id, without keepOne, so the swap may empty the set.
   */
  fun check(chip: CheckableChip): Boolean {
	val id = chip.id
	val ids = checkedIds as HashSet<Int>
	
	if(ids.contains(id)) return false
	
	val current = (checkedChips as HashMap<Int, CheckableChip>)[singleCheckedId()]
	
	if(current != null) uncheck(current, false)
	
	val added = ids.add(id)
	
	if(!chip.isChecked) chip.setChecked(true)
	
	return added
  }
  
  /**
   * Ids come out in the group's child order, and only direct CheckableChip children are counted.
   */
  fun checkedIdsIn(group: ViewGroup): ArrayList<Int> {
	val ids = HashSet(checkedIds as HashSet<Int>)
	val list = ArrayList<Int>()
	
	for(index in 0 until group.childCount) {
	  val child: View = group.getChildAt(index)
	  
	  if(child is CheckableChip && ids.contains(child.id)) list.add(child.id)
	}
	
	return list
  }
  
  /**
   * Returns -1 unless single-selection is on and some id is stored.
   */
  fun singleCheckedId(): Int {
	val ids = checkedIds as HashSet<Int>
	
	if(singleSelection && ids.isNotEmpty()) return ids.iterator().next()
	
	return -1
  }
  
  fun notifyChanged() {
	val binding = listener as GroupBinding?
	
	if(binding != null) {
	  HashSet(checkedIds as HashSet<Int>)
	  val group = binding.owner as ChipGroup
	  val stateListener: CheckedStateListener? = group.w
	  
	  if(stateListener != null) {
		group.x.checkedIdsIn(group)
		val listenerGroup = (stateListener as CallbackHolder).target as ChipGroup
		
		if(listenerGroup.x.singleSelection) {
		  listenerGroup.checkedChipId
		  throw NullPointerException()
		}
	  }
	}
  }
  
  // When keepOne is set, the last checked chip stays checked.
  fun uncheck(chip: CheckableChip, keepOne: Boolean): Boolean {
	val id = chip.id
	val ids = checkedIds as HashSet<Int>
	
	if(!ids.contains(id)) return false
	
	// Refusing here re-checks the chip, undoing a toggle the view may already have made, and
	// reports false.
	if(keepOne && ids.size == 1 && ids.contains(id)) {
	  chip.setChecked(true)
	  return false
	}
	
	val removed = ids.remove(id)
	
	if(chip.isChecked) chip.setChecked(false)
	
	return removed
  }
  
  /**
   * Stores the arguments as given, so checkedIds holds the tag rather than a HashSet; the HashSet
   * casts in the methods above hold only for the no-argument constructor.
   */
  constructor(
	context: Context,
	tag: String?,
	callback: SelectionCallback,
	singleSelection: Boolean,
	enabled: Boolean
  ) {
	checkedChips = context
	checkedIds = tag
	listener = callback
	this.singleSelection = singleSelection
	this.enabled = enabled
  }
}
