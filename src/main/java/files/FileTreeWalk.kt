package files

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.collections.AbstractIterator
import kotlin.io.FileWalkDirection
import kotlin.sequences.Sequence

/**
 * A sequence of the files in the tree below a start file, walked depth-first.
 */
public class FileTreeWalk private constructor(
    private val start: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {

    /**
     * Creates a new [FileTreeWalk] that will traverse in the given [direction].
     *
     * [FileWalkDirection.TOP_DOWN] is a depth-first pre-order
     * traversal. _Pre-order_ traversal means that directories are visited before their files.
     * For the file tree
     * ```
     * A
     * |- B
     * |--- C
     * |- D
     * ```
     * the visiting sequence will be
     * ```
     * A, A/B, A/B/C, A/D
     * ```
     * The opposite to this is [FileWalkDirection.BOTTOM_UP], which is a depth-first post-order
     * traversal. _Post-order_ traversal means that directories are visited after their files.
     * For the file tree
     * ```
     * A
     * |- B
     * |--- C
     * |- D
     * ```
     * the visiting sequence will be
     * ```
     * A/B/C, A/B, A/D, A
     * ```
     */
    public constructor(start: File, direction: FileWalkDirection) :
            this(start, direction, null, null, null)

    /**
     * Each call starts a fresh walk, so the sequence can be iterated again and rereads the disk.
     */
    override fun iterator(): Iterator<File> = WalkIterator()

    // Stack element
    private abstract class WalkState(val root: File) {

        /**
         * Returns next File or null if end of directory was reached
         */
        abstract fun step(): File?
    }

    // Directory iterator class for TOP_DOWN and BOTTOM_UP
    // TOP_DOWN (pre-order) means directories are visited before all their files are visited
    // BOTTOM_UP (post-order) means directories are visited after all their files are visited
    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    // Files iteration
    private inner class WalkIterator : AbstractIterator<File>() {

        // Stack of directory states, beginning from the start directory
        private val stack = ArrayDeque<WalkState>()

        /**
         * A start that is neither a directory nor a file, e.g. missing, gives an empty sequence; a
         * plain file gives just itself.
         */
        init {
            if (start.isDirectory) {
                stack.push(directoryState(start))
            } else if (start.isFile) {
                stack.push(
                    WalkFile(start)
                )
            } else {
                done()
            }
        }

        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        /**
         * Steps the top state until it yields a file; exhausted states are popped so the parent
         * resumes.
         */
        private fun nextFile(): File? {
            var state = stack.peek() ?: return null

            do {
                val nextFile = state.step()
                if (nextFile == null) {
                    stack.pop()
                } else if (nextFile == state.root || !nextFile.isDirectory || stack.size >= maxDepth) {
                    return nextFile
                } else {
                    // The new state is stepped on the next pass, which emits the directory or its
                    // first child.
                    stack.push(directoryState(nextFile))
                }
                state = stack.peek()
            } while (state != null)

            return null
        }

        override fun computeNext() {
            // No file left means the stack is empty and iteration ends.
            nextFile()?.let { setNext(it) } ?: done()
        }

        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            private var rootVisited = false

            private var children: Array<File>? = null
            private var childIndex = 0
            private var failed = false

            override fun step(): File? {
                // failed stops listFiles from being retried on an unreadable directory.
                if (!failed && children == null) {
                    val enter = onEnter
                    // A rejected directory is skipped whole: it is not emitted and onLeave does
                    // not run.
                    if (enter != null && !enter(root)) return null

                    children = root.listFiles()
                    // After a listing failure the directory is still emitted, as one with no
                    // children.
                    if (children == null) {
                        onFail?.invoke(root, FileAccessException(root, reason = "Cannot list files in a directory"))
                        failed = true
                    }
                }

                children?.let {
                    if (childIndex < it.size) {
                        return it[childIndex++]
                    }
                }

                // Post-order: the directory comes after all its children, and onLeave runs on the
                // following step.
                return if (!rootVisited) {
                    rootVisited = true
                    root
                } else {
                    onLeave?.invoke(root)
                    null
                }
            }
        }

        /**
         * State for a start that is a plain file; it yields that file once.
         */
        private inner class WalkFile(rootFile: File) : WalkState(rootFile) {
            private var visited = false

            override fun step(): File? {
                if (visited) return null

                visited = true
                return root
            }
        }

        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            private var rootVisited = false

            private var children: Array<File>? = null
            private var childIndex = 0

            override fun step(): File? {
                if (!rootVisited) {
                    val enter = onEnter
                    // onEnter runs before the directory is emitted, so a rejected one never
                    // appears.
                    if (enter != null && !enter(root)) return null

                    rootVisited = true
                    return root
                } else {
                    children?.let {
                        if (childIndex >= it.size) {
                            onLeave?.invoke(root)
                            return null
                        }
                    }

                    // Children are listed only after the directory itself was returned.
                    if (children == null) {
                        children = root.listFiles()
                        // A failure goes to onFail, then the directory ends as if empty.
                        if (children == null) {
                            onFail?.invoke(root, FileAccessException(root, reason = "Cannot list files in a directory"))
                        }
                        val c = children
                        if (c != null && c.isNotEmpty()) {
                            return c[childIndex++]
                        } else {
                            onLeave?.invoke(root)
                            return null
                        }
                    }

                    // Non-null and in range: the check above returns once childIndex reaches the
                    // size.
                    return children!![childIndex++]
                }
            }
        }
    }
}
