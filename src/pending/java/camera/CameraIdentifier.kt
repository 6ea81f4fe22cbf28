/*
 * Holds a non-empty list of camera id strings and an optional compat id, and compares, hashes and
 * prints by both values. The init check rejects an empty list, and a single id can be read only
 * when the list holds exactly one entry.
 */
package camera

import cameraimpl.CompatId
import util.CameraPreconditions

class CameraIdentifier(public val cameraIds: ArrayList<String>, public val compatId: CompatId?) {

    init {
        CameraPreconditions.checkArgument(
            cameraIds.isNotEmpty(),
            "Camera ID set cannot be empty."
        )
    }

    /**
     * Passes the state check only when the list holds exactly one id, and then returns that id.
     * Lists of two or more ids fail the check.
     */
    public fun getInternalId2(): String {
        CameraPreconditions.checkState(
            cameraIds.size == 1,
            "getInternalId() is only available for single-camera identifiers."
        )
        return cameraIds.first()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraIdentifier) return false

        val identifier: CameraIdentifier = other

        if (cameraIds != identifier.cameraIds) return false

        if (compatId != identifier.compatId) return false

        return true
    }

    public override fun hashCode(): Int {
        var result: Int = cameraIds.hashCode()
        // A null compatId adds 0, so the hash is then 31 * cameraIds.hashCode().
        result = 31 * result + (compatId?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return (
            "CameraIdentifier" +
            "{" +
            "cameraIds=" + cameraIds.joinToString(",") +
            (if (compatId == null) "" else ", compatId=${compatId}") +
            "}"
        )
    }
}
