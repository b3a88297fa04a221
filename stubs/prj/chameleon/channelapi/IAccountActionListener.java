// Stand-in of the channel host framework (which can't be had): told when the account leaves.
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
