/*
 * Lists the direct entries of one directory as traversal nodes that all point to that directory as
 * parent, without descending into nested levels.
 */
package com.sydaren.mobile.impl

import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes

internal class FileTreeCollector(val followLinks: Boolean) : SimpleFileVisitor<Path>() {

    private var parentNode: TraversalNode? = null
    private var nodes = ObjectList<TraversalNode>()

    fun walk(directoryNode: TraversalNode): List<TraversalNode> {
        parentNode = directoryNode

        // With a maximum depth of one, only the start directory reaches preVisitDirectory; its
        // children, directories included, arrive at visitFile with no file key.
        Files.walkFileTree(
            directoryNode.path,
            LinkBehavior.visitOptions(followLinks), 1,
            this
        )

        // remove the first node, which is the directory itself
        nodes.removeFirst()

        // Swapping in a fresh list lets the same collector run another walk.
        return nodes.also { nodes = ObjectList() }
    }

    override fun preVisitDirectory(dir: Path, attrs: BasicFileAttributes): FileVisitResult {
        nodes.add(TraversalNode(dir, attrs.fileKey(), parentNode))

        return super.preVisitDirectory(dir, attrs)
    }

    override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
        nodes.add(TraversalNode(file,null, parentNode))

        return super.visitFile(file, attrs)
    }
}
