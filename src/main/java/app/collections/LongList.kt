/*
 * Stores longs in a LongArray that grows on demand, with size counting the used slots. The no-arg
 * constructor sets mode 0, where add skips values already present. The sized constructor sets mode
 * 1, a plain append list whose argument only presizes the array. addAll, contains, get and remove
 * act the same in both modes.
 */
package app.collections

import java.util.Arrays

class LongList
{
    @JvmField
    var data: LongArray? = null

    constructor()
    {
        mode = 0
        data = LongArray(0)
    }

    constructor(size: Int)
    {
        mode = 1
        data = LongArray(size)
    }

    @JvmField
    var size = 0

    // 0: values are kept unique, 1: plain growable list
    @JvmField
    val mode: Int

    fun add(`val`: Long)
    {
        if (mode == 0)
        {
            if (!contains(`val`))
            {
                var position = size
                if (position >= data!!.size)
                {
                    // Capacity doubles, or becomes exactly one more when doubling is not larger.
                    // From an empty array, 0*2 < 1 gives 1, then 2, 4, 8.
                    val length = if ((position + 1) > (data!!.size * 2)) (position + 1) else (data!!.size * 2)
                    data = Arrays.copyOf(data!!, length)
                }

                data!![position] = `val`

                if (position >= size)
                {
                    position += 1
                    size = position
                }
            }
        }
        else
        {
            if (size == data!!.size)
                data = Arrays.copyOf(data!!, if ((size + 1) > (size * 2)) (size + 1) else (size * 2))
            data!![size] = `val`
            size += 1
        }
    }

    // Appends every element with one copy and no uniqueness check, in either mode. The array grows
    // to the larger of the needed length and double the capacity.
    fun addAll(ls: LongArray)
    {
        val length = size + ls.size
        if (length > data!!.size)
            data = Arrays.copyOf(data!!, if (length > (data!!.size * 2)) length else (data!!.size * 2))

        System.arraycopy(ls, 0, data!!, size, ls.size)
        size = length
    }

    operator fun contains(`val`: Long): Boolean
    {
        for (i in 0 until size)
            if (data!![i] == `val`)
                return true

        return false
    }

    operator fun get(position: Int): Long
    {
        if (position < 0 || position >= size)
            throw IndexOutOfBoundsException("Invalid index " + position + ", size is " + size)

        return data!![position]
    }

    // Removes only the first match by shifting later items left one place; nothing happens when
    // the value is absent.
    fun remove(`val`: Long)
    {
        for (i in 0 until size)
        {
            if (`val` == data!![i])
            {
                for (j in i until size - 1)
                    data!![j] = data!![j + 1]

                size--
                break
            }
        }
    }
}
