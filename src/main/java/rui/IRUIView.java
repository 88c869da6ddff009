/*
 * Joins the action and props view interfaces into one type, which RUIActionListener callbacks
 * receive as their source.
 */
package rui;

import rui.action.IRUIActionView;
import rui.prop.IRUIPropsView;

public interface IRUIView extends IRUIActionView, IRUIPropsView {
}
