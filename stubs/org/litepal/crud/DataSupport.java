// Stand-in for LitePal's DataSupport: the base of LitePal models; the app calls none of its storage methods.
package org.litepal.crud;

public abstract class DataSupport {
}
