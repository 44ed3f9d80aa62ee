// Stand-in for brigadier's CommandDispatcher: the tree of commands, its root's children being the command names.
package com.mojang.brigadier;

import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("");

    public CommandNode<S> getRoot() {
        return root;
    }
}
