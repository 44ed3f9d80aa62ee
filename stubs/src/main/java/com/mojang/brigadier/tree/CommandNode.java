// Stand-in for brigadier's CommandNode: a named word of a command and the words that may follow it.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class CommandNode<S> {
    private final String name;
    private final Map<String, CommandNode<S>> children = new TreeMap<>();

    public CommandNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public void addChild(CommandNode<S> node) {
        // Replaces a same-named node, whereas brigadier merges the two.
        children.put(node.getName(), node);
    }
}
