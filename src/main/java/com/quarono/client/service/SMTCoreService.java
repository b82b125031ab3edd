/*
 * Runs a TCP listener on port 9527 of the loopback address on its own handler thread and prints
 * whatever clients send to standard output. onCreate posts the service itself as a Runnable to
 * that thread, and run blocks in the accept loop. Any IOException closes the sockets and reposts
 * run after 15 seconds. onDestroy clears the loop flag, closes the sockets and quits the thread's
 * looper.
 */
package com.quarono.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.drivingassisstantHouse.library.tools.SLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SMTCoreService extends Service implements Runnable{
    private CoreHandler coreHandler;
    private boolean listen;
    private ServerSocket serverSocket;
    private Socket socket;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init(){
        HandlerThread handlerThread = new HandlerThread("CORE_SERVICE_THREAD");
        handlerThread.start();

        coreHandler = new CoreHandler(handlerThread.getLooper());

        coreHandler.post(this);
    }

    private void startListen() throws IOException{
        listen = true;
        serverSocket = new ServerSocket(9527,50, InetAddress.getByName("127.0.0.1"));
        while(listen){
            SLog.d("startListen");
            // Clients are served one at a time: the next accept waits until the current client
            // closes its end.
            socket = serverSocket.accept();
            InputStream inputStream = socket.getInputStream();

            byte[] byteBuffer = new byte[1024];
            int temp = -1;
            while((temp = inputStream.read(byteBuffer))!=-1){
                // Each 1024-byte chunk is decoded on its own with the default charset, so a
                // multi-byte character split across two reads prints garbled.
                System.out.println(new String(byteBuffer, 0, temp));
            }
            inputStream.close();
        }
    }

    private void closeServer() throws IOException{
        listen = false;
        if(serverSocket != null){
            // Closing the server socket makes a blocked accept on the handler thread throw, which
            // ends startListen.
            serverSocket.close();
            serverSocket = null;
        }
        if(socket != null){
            socket.close();
            socket = null;
        }
    }

    @Override
    public void onDestroy() {
        try {
            closeServer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        coreHandler.getLooper().quit();

        super.onDestroy();
    }

    @Override
    public void run() {
        try {
            startListen();
        }catch (IOException e){
            e.printStackTrace();
            try {
                closeServer();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Reposting on the same handler keeps the listener on its own thread; a port already
            // in use leads to another attempt every 15 seconds.
            coreHandler.postDelayed(this,15000);
        }
    }

    private class CoreHandler extends Handler{
        private CoreHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
