/*
 * Wraps a view binding and uses its root as the holder's item view.
 */
package adapterdelegates

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewBindingHolder(@JvmField val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root){
}
